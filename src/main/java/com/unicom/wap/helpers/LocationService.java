/*
 * Wraps the platform LocationManager to supply the device position. It tries the network provider
 * first and uses GPS only when the network gave no last known fix. The constructor calls
 * refreshLocation at once, which registers this object for periodic updates. onLocationChanged
 * then keeps lastLocation current and passes each fix to the callback, until removeUpdates
 * unregisters it. The getters read lastLocation and fall back to cached coordinates, and the held
 * activity supplies both the system service and the GPS dialog.
 */
package com.unicom.wap.helpers;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.maps.d;

/**
 * Servicio para obtener la ubicacion
 */
public class LocationService extends Service implements LocationListener
{
	// La referencia a la actividad
	private final FragmentActivity activity;
	// El manejador de ubicacion
	protected LocationManager locationManager;
	// Ubicacion del GPS
	boolean gpsEnabled = false;
	// Ubicacion de la red
	boolean networkEnabled = false;
	// La latitud y longitud obtenida
	double latitude, longitude;
	
	// El ultimo objeto de ubicacion obtenido desde el cual se reconstruyen la latitud y longitud
	Location lastLocation;
	// El servicio esta disponible?
	boolean providerAvailable = false;
	
	// Una referencia a la funcion a llamar al obtener la ubicacion
	d callback;
	
	/**
	 * Crea un nuevo servicio de ubicacion
	 * @param activity Una referencia a la actividad
	 */
	public LocationService(FragmentActivity activity) 
	{
		// The activity must be stored before refreshLocation runs, because that call asks it for
		// the location service.
		this.activity = activity;
		refreshLocation();
	}
	
	/**
	 * En el caso de que se llame al onLocationChanged, se guarda la ubicacion y se pasa al callback
	 */
	@Override
	public void onLocationChanged(Location location) 
	{	
		// The fix is stored first, so getLatitude and getLongitude see it even when no callback is
		// set.
		lastLocation = location;
		if (callback != null)
			callback.a(location);
	}

	@Override
	public void onProviderDisabled(String provider) 
	{
		
	}

	@Override
	public void onProviderEnabled(String provider) 
	{
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
		
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	/**
	 * Obtiene la ubicacion desde la red o, si no se obtuvo, desde el GPS
	 * @return La ubicacion actual
	 */
	public Location refreshLocation()
	{
		try
		{
			// Obtener el manejador del servicio
			locationManager = (LocationManager) activity.getSystemService(LOCATION_SERVICE);
			
			// LOCATION DISPONIBLE
			// getting GPS status
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	 
			// getting network status
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	 
			// With both providers off, nothing is registered, providerAvailable stays unchanged,
			// and the previous lastLocation, possibly null, is returned.
			if (!gpsEnabled && !networkEnabled)
				return lastLocation; // No hay proveedores de ubicacion activos
			
			// Hay al menos un servicio disponible
			providerAvailable = true;
	        
	        // Manejador de location
	        if (networkEnabled)
	        {
	        	// Updates arrive at most every 900000 ms (15 minutes) and only after moving at
	        	// least 1000 metres. The last known fix is read right after registering.
	        	locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER,
                        900000, 1000, this);
	            if (locationManager != null) 
	            {
	                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	                if (lastLocation != null)
	                { 
	                    latitude  = lastLocation.getLatitude();
	                    longitude = lastLocation.getLongitude();
	                }
	            }
	        }
	        
	        // GPS
	        if (gpsEnabled)
	        {
	        	// Si se pudo obtener ubicacion de la 
	        	// red, no se verifica el GPS
	        	if (lastLocation !=  null)
	        		return lastLocation;
	        	
	        	// Reached only when the network gave no last known fix. GPS is registered with the
	        	// same interval and distance.
	        	locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
																 900000,
																 1000, 
																 this);
	            if (locationManager != null) 
	            {
	                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	                if (lastLocation != null) 
	                {  
	                    latitude  = lastLocation.getLatitude();
	                    longitude = lastLocation.getLongitude();
	                }
	            }
	        }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Null when no provider has produced a fix yet, including when an exception was caught
		// above.
		return lastLocation;
	}

	/**
	 * Abre un dialogo con los botones de configuracion y cancelar
	 */ 
	public void showGpsDialog(View.OnClickListener settingsListener, View.OnClickListener cancelListener)
	{
		// Only shows the confirmation dialog; what happens next is decided by the two listeners.
		AppHelper.showConfirmDialog(activity, "Configuración GPS", 
										"El GPS no está activado. ¿Desea activarlo?", 
										settingsListener,
										cancelListener);
	}
	 
	/**
	 * Modifica la funcion que se llama al obtener la ubicacion
	 * @param callback La nueva funcion callback
	 */
	public void setCallback(d callback)
	{
		this.callback = callback;
	}
	
	/**
	 * Obtiene la latitud 
	 * @return La latitud obtenida
	 */
	public double getLatitude()
	{
		// Refreshes the cached value from the latest fix. If no fix was ever received, the field's
		// default 0.0 is returned.
		if (lastLocation != null)
			latitude = lastLocation.getLatitude();
		
		return latitude;
	}
	
	/**
	 * Obtiene la longitud 
	 * @return La longitud obtenida
	 */
	public double getLongitude()
	{
		if (lastLocation != null)
			longitude = lastLocation.getLongitude();
		
		return longitude;
	}
	
	public boolean isProviderAvailable() 
	{
		// Becomes true once refreshLocation finds any provider enabled, and is never reset to
		// false.
		return providerAvailable;
	}
	
	/**
	 * Deja de recibir las ubicaciones pedidas por refreshLocation
	 */
	public void removeUpdates()
	{
		// Unregisters both the network and the GPS requests, since both used this listener. It
		// does nothing if refreshLocation never obtained a manager.
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}
}
