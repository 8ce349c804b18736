/*
 * Switches the task-detail pager to its second page, the goods tab, with a smooth scroll when that
 * tab button is clicked.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class MerchandiseTabClickListener implements View.OnClickListener
{
    final TaskDetailResponseHandler handler;
    
	MerchandiseTabClickListener(TaskDetailResponseHandler handler) {
		this.handler = handler;
	}
    
	@Override
    public void onClick(View v) {
        handler.owner.pager.setCurrentItem(1, true);
    }
}
