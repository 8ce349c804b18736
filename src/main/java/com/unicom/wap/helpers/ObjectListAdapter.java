/*
 * Abstract list adapter that holds a raw list of items and a row layout id. It inflates rows on
 * demand and leaves filling each row to the subclass's bindView. removeItem, setItem and setItems
 * change the backing list without calling notifyDataSetChanged, so callers must notify the
 * attached list view themselves.
 */
package com.unicom.wap.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Un adaptador generico para elementos
 */
public abstract class ObjectListAdapter extends BaseAdapter 
{	
	// Contexto de la aplicacion
	Context context;
	// Un arreglo de datos
	ArrayList items;
	// La referencia al layout del item en la lista
	int itemLayout;
	
	/**
	 * Crea un nuevo adaptador de lista
	 * @param context El contexto actual
	 * @param itemLayout La layout de los items
	 * @param items El arreglo de datos
	 */
	public ObjectListAdapter(Context context, int itemLayout, ArrayList items)
	{
		this.context = context;
		this.items = items;
		this.itemLayout = itemLayout;
		
	}
	
	/**
	 * Elimina un item de la lista
	 * @param item El objeto a eliminar
	 */
	public Boolean removeItem(Object item)
	{
		// Removes the first element equal to item and reports whether one was found.
		return items.remove(item);
	}
	
	/**
	 * Reemplaza un item en la lista 
	 * @param index La posicion a reemplazar
	 * @param item El nuevo objeto
	 */
	public void setItem(int index, Object item)
	{
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
		items.set(index, item);
	}
	
	
	/**
	 * Pone los datos en la vista
	 * @param obj El objeto a representar
	 * @param view La vista de ese objeto
	 */
	public abstract void bindView(Object obj, View view);
	
	/**
	 * Modifica la lista de objetos
	 * @param items Un nuevo arreglo de datos
	 */
	public void setItems(ArrayList items)
	{
		this.items = items;
	}
	
	
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int index) 
	{
		return items.get(index);
	}

	@Override
	public long getItemId(int index) 
	{
		// The position doubles as the id, so ids shift when earlier items are removed.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) 
	{
		// A recycled view is reused as it is. Only a null view is inflated, and it is not attached
		// to parent.
		if (view == null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(itemLayout, null);
		}
		
		// The row position is stored as the tag so code holding only the row view can find its
		// item. It is set on every call because recycled views still carry an older position.
		view.setTag(index);
		
		bindView(items.get(index), view);
		
		
		return view;
	}
}
