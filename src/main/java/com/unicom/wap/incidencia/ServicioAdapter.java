/*
 * Binds each service to a list row. It highlights the selected row and shows route, type,
 * code/reference, dates and kilometres, hiding any part that has no data. It also gives the row a
 * click handler. The row's tag is read as its Integer position and compared with the fragment's
 * selectedPosition.
 */
package com.unicom.wap.incidencia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.Incident;
import com.unicom.wap.ui.WAPTextView;

import java.util.ArrayList;

class ServicioAdapter extends ObjectListAdapter {
    final ServiciosFragment servicios;

    ServicioAdapter(ServiciosFragment servicios, Context context, int resource, ArrayList<Object> objects) {
        super(context, resource, objects);
        this.servicios = servicios;
    }


    public void bindServicio(Incident servicio, View itemView) {
        // Tag is cast to Integer and unboxed, so a row without a tag would throw
        // NullPointerException. The selected row gets a translucent blue with alpha 50 of 255.
        if(servicios.selectedPosition==(Integer) itemView.getTag()){
            itemView.findViewById(R.id.servicio_layout).setBackgroundColor(Color.argb(50, 63, 157, 217));
        }else{
            itemView.findViewById(R.id.servicio_layout).setBackgroundColor(Color.WHITE);
        }

        ((WAPTextView) itemView.findViewById(R.id.ruta)).setText(servicio.startLocation+" - "+servicio.endLocation);
        // Type letters map C, F and T to labels; any other letter leaves the text unchanged.
        if (servicio.type.equals("C"))
            ((WAPTextView) itemView.findViewById(R.id.tipo)).setText("Completo");
        if (servicio.type.equals("F"))
            ((WAPTextView) itemView.findViewById(R.id.tipo)).setText("Fraccionado");
        if (servicio.type.equals("T"))
            ((WAPTextView) itemView.findViewById(R.id.tipo)).setText("Transbordo");

        // Visibility is set on every bind, so a field hidden for one service is shown again for
        // the next.
        itemView.findViewById(R.id.referencia).setVisibility(View.VISIBLE);
        // A tirCode of 0 means no code, and the literal text "null" means no reference. Both
        // missing hides the field. Both present gives e.g. "Cód.: 12 - Referencia: AB"; otherwise
        // only the present one is shown.
        if(servicio.tirCode == 0 && servicio.reference.equals("null")){
            itemView.findViewById(R.id.referencia).setVisibility(View.GONE);
        }
        else if(servicio.tirCode != 0 && !servicio.reference.equals("null")){
            ((WAPTextView) itemView.findViewById(R.id.referencia)).setText("Cód.: "+servicio.tirCode+" - Referencia: "+servicio.reference);
        }
        else{
            if(servicio.tirCode != 0) ((WAPTextView) itemView.findViewById(R.id.referencia)).setText("Cód.: "+servicio.tirCode);
            if(!servicio.reference.equals("null")) ((WAPTextView) itemView.findViewById(R.id.referencia)).setText("Referencia: "+servicio.reference);
        }

        itemView.findViewById(R.id.fechas).setVisibility(View.VISIBLE);
        // Status "" hides dates. "I" shows only the start date part and "F" shows start - end,
        // e.g. "05/03/21 08:00" shows "05/03/21".
        if(servicio.status.equals(""))itemView.findViewById(R.id.fechas).setVisibility(View.GONE);
        if(servicio.status.equals("I"))((WAPTextView) itemView.findViewById(R.id.fechas)).setText(servicio.startDate.split(" ")[0]);
        if(servicio.status.equals("F"))((WAPTextView) itemView.findViewById(R.id.fechas)).setText(servicio.startDate.split(" ")[0]+" - "+servicio.endDate.split(" ")[0]);

        // Zero kilometres counts as not recorded. Both zero hides the field, one nonzero shows
        // "Inicio:" or "Fin:", and both nonzero show the range.
        if(servicio.startKm==0 && servicio.endKm==0){
            itemView.findViewById(R.id.kilometros).setVisibility(View.GONE);
        } else{
            itemView.findViewById(R.id.kilometros).setVisibility(View.VISIBLE);
            if(servicio.startKm!=0 && servicio.endKm!=0) ((WAPTextView) itemView.findViewById(R.id.kilometros)).setText(servicio.startKm+" Kms. - "+servicio.endKm+" Kms.");
            if(servicio.startKm!=0 && servicio.endKm==0) ((WAPTextView) itemView.findViewById(R.id.kilometros)).setText("Inicio: "+servicio.startKm+" Kms.");
            if(servicio.startKm==0 && servicio.endKm!=0) ((WAPTextView) itemView.findViewById(R.id.kilometros)).setText("Fin: "+servicio.endKm+" Kms.");
        }


        // A new listener is created on every bind.
        itemView.findViewById(R.id.servicio_layout).setOnClickListener(new ServicioItemClickListener(this));



    }

    @Override
    public void bindView(Object object, View itemView) {
        // Cast fails with ClassCastException for any item that is not an Incident.
        bindServicio((Incident)object, itemView);

    }
}
