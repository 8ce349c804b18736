package com.unicom.wap.incidencia;

import android.support.v4.view.ViewPager;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Journey;
import com.unicom.wap.tabs.TabItem;
import com.unicom.wap.tabs.TabPagerAdapter;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the task-detail request. Both callbacks reach back into the owning fragment.
 */
class TaskDetailResponseHandler extends AsyncHttpResponseHandler
{
	final TaskDetailFragment owner;

	TaskDetailResponseHandler(TaskDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response)
	{
		JSONObject sourceTask = AppHelper.toJsonObject(response);
		Journey task = Journey.fromUpperCaseJson(sourceTask);
		// Order matters: index 0 is General and 1 is Mercancías. The tab click listeners and
		// TabPageChangeListener use these positions.
		ArrayList<TabItem> fragments = new ArrayList<TabItem>();
		GeneralInfoFragment generalFragment = GeneralInfoFragment.newInstance(task);
		fragments.add(new TabItem("General", generalFragment));
		fragments.add(new TabItem("Mercancías", new MerchandiseFragment(task)));
		
		// The pager and tab buttons are looked up through owner.getActivity(), not in the fragment's own
		// view.
		this.owner.pager = (ViewPager)owner.getActivity().findViewById(R.id.pager);
		owner.pagerAdapter = new TabPagerAdapter(owner.getChildFragmentManager(), fragments);
		owner.pager.setAdapter(owner.pagerAdapter);
	        
	    owner.getActivity().findViewById(R.id.general).setOnClickListener(new GeneralTabClickListener(this));
	    owner.getActivity().findViewById(R.id.mercancias).setOnClickListener(new MerchandiseTabClickListener(this));
	        
	    owner.pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e)
	{                
                
		// The failure callback shows one fixed message, whatever the status code or body.
		AppHelper.showErrorDialog(owner.getActivity(), "Error", "No se ha podido procesar la petición de lectura de la tarea");
	}
}
