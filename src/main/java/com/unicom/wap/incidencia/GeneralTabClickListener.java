/*
 * Switches the task-detail pager to its first page, the General tab, with a smooth scroll when
 * that tab button is clicked.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class GeneralTabClickListener implements View.OnClickListener
{
    final TaskDetailResponseHandler handler;
    
	GeneralTabClickListener(TaskDetailResponseHandler handler) {
		this.handler = handler;
	}

	@Override
    public void onClick(View v) {
        handler.owner.pager.setCurrentItem(0, true);
    }
}
