/*
 * Shows the detail screen of one task. onCreateView inflates the layout, sets the title bar and
 * posts a request for the task data. TaskDetailResponseHandler later builds the General and goods
 * tabs, then sets this fragment's pager and pagerAdapter and wires the tab buttons. So pager and
 * pagerAdapter stay null until a successful reply arrives. onDestroy cancels any request still
 * pending.
 */
package com.unicom.wap.incidencia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.tabs.TabPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailFragment extends Fragment 
{
	AsyncHttpClient httpClient = new AsyncHttpClient();
	int taskId;
	ViewPager pager;
    TabPagerAdapter pagerAdapter;
    
    public static TaskDetailFragment newInstance(int id) {
    	TaskDetailFragment myFragment = new TaskDetailFragment();
    	myFragment.taskId = id;
    	myFragment.setHasOptionsMenu(true);
    	return myFragment;
    }	
    
    /**
     * Body of the detail request, with the task id under CODTAR and the token under TOKEN. A
     * JSONException is ignored, and the body keeps only the keys already put.
     */
    private JSONObject buildRequestBody(String token, int taskId)
	{
		JSONObject body = new JSONObject();

		try {
			body.put("CODTAR", taskId);
			body.put("TOKEN",token);
		} catch (JSONException e) {
		}
		
			return body ;
	}   
	    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View detailview = inflater.inflate(R.layout.detalletarea, null);
		
		AppHelper.setTitleText(this.getActivity(), "Detalles Tarea");		
		AppHelper.setTitleLeftImage(this.getActivity(),0);
		AppHelper.setTitleRightImage(this.getActivity(),R.drawable.atras,1);
		
		// The request starts before the view is returned. The handler looks up the pager and tab
		// buttons through the activity, so this layout must be attached by the time the reply
		// arrives.
		loadTaskDetail();	
		ActividadPrincipal act = (ActividadPrincipal)this.getActivity();
    	act.setCurrentScreen(3);
    	this.setHasOptionsMenu(true);
		
		return detailview;
	}	
    
    public void loadTaskDetail(){
    	Log.e("tag",""+taskId);
		
    	String token = AppHelper.getAccessToken(this.getActivity());
		JSONObject body = buildRequestBody(token, taskId);
		
		// Each call posts a new request, and each success builds a new pager adapter and new tab
		// listeners.
		httpClient.post(this.getActivity(), AppHelper.buildUrl("datostarea"), AppHelper.toStringEntity(body), "application/json", new TaskDetailResponseHandler(this));
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel the requests still pending for this screen
		if( httpClient != null)
			httpClient.cancelRequests(this.getActivity(),true);
	}
	
    

 }
