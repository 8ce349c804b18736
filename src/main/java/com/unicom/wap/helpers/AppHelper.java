/*
 * Static helpers shared across the app's screens: dp conversion, bitmap loading and EXIF-based
 * rotation, JSON and HTTP entity conversion, date formatting and parsing, storage for the session
 * token, user data and name-value settings, title-bar updates, styled dialogs and back navigation.
 * The class holds no state of its own. Persistent values live in two private preference files: one
 * holds the token and the user name and type, the other holds free-form settings. Save and load
 * pairs must therefore use the same file. Several methods cast the activity to the main activity
 * class or look up title views by id, so they only work with those activities and layouts. Most
 * methods swallow failures and return null, an empty object or a fallback value instead of
 * throwing.
 */
package com.unicom.wap.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unicom.wap.R;
import com.unicom.wap.database.DatabaseHelper;
import com.unicom.wap.dialogs.ConfirmDialog;
import com.unicom.wap.dialogs.ErrorDialog;
import com.unicom.wap.dialogs.ImageRequestDialog;
import com.unicom.wap.dialogs.MessageDialog;
import com.unicom.wap.model.TextPair;
import com.unicom.wap.ui.WAPTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clase con funciones de utilidad en el uso general de la aplicacion
 */
public class AppHelper 
{
	/**
	 * Convierte pixeles en DP
	 * @param resources Los recursos de la aplicacion
	 * @param dp El numero a convertir
	 * @return El tamano en pixeles 
	 */
	public static int dpToPx(Resources resources, float dp) 
	{
	     // Density is the display scale factor. Adding 0.5 before the int cast rounds positive
	     // values to the nearest pixel. For example, 10dp at density 1.5 gives 15.5, which
	     // truncates to 15. 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
	     final float scale = resources.getDisplayMetrics().density;
	     return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Obtiene una imagen a partir de su uri
	 * @param activity La actividad en uso
	 * @param selectedImage La URI de la imagen
	 * @return El bitmap obtenido, null si hay error
	 */
	public static Bitmap decodeUri(Activity activity, Uri selectedImage) 
	{
		Bitmap photo = null;
	    // Try-with-resources closes the stream whether or not decoding succeeds, and any exception
	    // opening or reading the URI returns null. BitmapFactory also returns null for data it
	    // cannot decode, so null covers both cases.
	    try (InputStream in = activity.getContentResolver().openInputStream(selectedImage))
	    {
	        photo = BitmapFactory.decodeStream(in);
	        
	    } catch (Exception e) 
	    {
	       return null;
	    }

	    return photo;
	}
	
	/**
	 * Corrige la orientacion de una imagen
	 * @param bitmap El bitmap a corregir
	 * @param filePath La ubicacion del bitmap (necesario para conservar el EXIF DATA)
	 * @return El nuevo Bitmap con orientacion correcta, null si hay error
	 */
	public static Bitmap correctOrientation(Bitmap bitmap, String filePath)
	{
		try
    	{
			ExifInterface exif = new ExifInterface(filePath);
			// The tag is read from the file at filePath, not from the bitmap. The path must
			// therefore be the same image the bitmap was decoded from. A missing tag counts as
			// normal orientation.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			
			int angle = 0;
			// Only the three pure rotations are mapped. Mirrored and transposed orientations leave
			// angle at 0, and the bitmap comes back untouched.
			switch (orientation) 
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			}
			
			if (angle != 0)
			{
				Matrix mat = new Matrix();
				mat.postRotate(angle);
				// Rotating through a matrix builds a new bitmap, whose width and height swap for
				// 90 and 270 degrees. The filter flag smooths the resampling, and the input bitmap
				// is left as it was.
				return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
			}
    	}
    	catch(Exception x)
    	{
    		// Any failure, such as an unreadable path, yields null rather than the unrotated
    		// bitmap, so callers must handle null.
    		return null;
    	}
		// Reached when no rotation is needed; the same bitmap instance is returned.
		return bitmap;
	}
	
	/**
	 * Crea un layout horizontal con un espacio superior de paddingDP pixeles
	 * @param activity La actividad actual
	 * @param paddingDP Un tamano en DP
	 * @return El nuevo layout creado
	 */
	public static LinearLayout createTopPaddedLayout(FragmentActivity activity, int paddingDP)
	{
		LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Only the top padding is set, converted from dp to pixels through dpToPx.
        ll.setPadding(0, AppHelper.dpToPx(activity.getResources(), paddingDP),0, 0);
        return ll;
	}
	
	/**
	 * Obtiene un valor de un JSONObject, si no tiene seteado este valor se devuelve un defaultValue
	 * @param json El JSONObject donde obtener el valor
	 * @param name El nombre del objeto a obtener
	 * @param defaultValue El valor por defecto a devolver
	 * @return El valor en el json, de no estar se devuelve defaultValue
	 */
	public static Object optJsonValue(JSONObject json, String name, Object defaultValue)
	{
		try
		{
			// A missing key makes get throw, and the catch turns that into defaultValue. A key
			// stored as JSONObject.NULL comes back as that sentinel, not as defaultValue.
			return (json.get(name) != null) ?  json.get(name) :  defaultValue;
		}
		catch(Exception e)
		{
			return defaultValue;
		}
	}
	
	
	/**
	 * Obtiene el token almacenado
	 * @return El token
	 */
	public static String getAccessToken(Context context)
	{
		// Obtener token
		SharedPreferences preferencias = context.getSharedPreferences( "meribia_acceso_usuario", Context.MODE_PRIVATE);
		// Reads the same private file and key that saveToken writes. When no token was ever saved,
		// a fixed placeholder string is returned instead of null, so a null check cannot detect a
		// missing session.
		return preferencias.getString("token", "desconocido");
	}
	
	public static void savePreference(Context ctx, String name, String pref)
	{
		// Settings live in a private preferences file separate from the token file, so these names
		// never collide with the token or user-data keys.
		SharedPreferences sp = ctx.getSharedPreferences("meribia_datos", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(name, pref);
		// Commit writes synchronously and blocks until the file is saved. Saving an existing name
		// overwrites its earlier value.
		editor.commit();
	}

	public static String loadPreference(Context ctx, String name)
	{
		SharedPreferences sp = ctx.getSharedPreferences("meribia_datos", Context.MODE_PRIVATE);
		// A name that was never saved gives an empty string, never null.
		return sp.getString(name, "");
	}

	
	public static void saveToken(Context ctx, String token)
	{
		// Writes the key getAccessToken reads, in the same file; a new token replaces the previous
		// one.
		SharedPreferences sp = ctx.getSharedPreferences("meribia_acceso_usuario", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token);
		editor.commit();
	}
	
	/**
	 * Guarda los datos del usuario
	 * @param ctx El contexto actual
	 * @param userData Los datos del usuario (nombre_usuario, tipo_usuario)
	 */
	public static void saveUserData(Context ctx, TextPair userData)
	{
		SharedPreferences sp = ctx.getSharedPreferences("meribia_acceso_usuario", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// first is stored as the user name and second as the user type. loadUserData reads them
		// back under the same two keys.
		editor.putString("nombreusuario", userData.first);
		editor.putString("tipousuario", userData.second);
		editor.commit();
	}
	
	/**
	 * Carga los datos del usuario almacenados
	 * @return Los datos de usuario almacenados
	 */
	public static TextPair loadUserData(Context ctx)
	{
		TextPair userData = new TextPair();
		
		SharedPreferences sp = ctx.getSharedPreferences("meribia_acceso_usuario", Context.MODE_PRIVATE);
		
		// Missing entries come back as empty strings, so neither field is null when nothing was
		// saved.
		userData.first = sp.getString("nombreusuario", "");
		userData.second = sp.getString("tipousuario", "");
		
		return userData;
	}

	/**
	 * Obtiene la direccion completa del servidor
	 * @param url La ruta al servicio que se desea obtener
	 * La propiedad de sistema wap.server cambia la direccion del servidor
	 * @return La ruta completa
	 */
	public static String buildUrl(String url)
	{
		// The base address comes from the wap.server system property when it is set, otherwise
		// from a fixed default that ends with a slash. url is appended as is, so a leading slash
		// in url produces a double slash.
		return System.getProperty("wap.server", "http://www.wap-server.example:85/wap/") + url;
	}
	
	/**
	 * Obtiene el EntityString a partir de un JSONObject
	 * @param obj El JSONObject asociado
	 * @return El EntityString
	 */
	public static StringEntity toStringEntity(JSONObject obj)
	{
		StringEntity entity = null;
		try
		{
			// The JSON text is encoded as UTF-8. If construction fails, the empty catch leaves
			// entity null and callers receive null.
			entity = new StringEntity(obj.toString(), "UTF-8");
		}
		catch(Exception e)
		{
			
		}
		return entity;
	}
	
	/**
	 * Obtiene un JSONObject leyendo un string
	 * @param bytes El objeto leido como bytes
	 * @return El JSONObject asociado con esos bytes, si hay algun error se obtiene uno en blanco
	 */
	public static JSONObject toJsonObject(byte[] bytes)
	{
		JSONObject jsonObject = null;
		try 
		{
			// The bytes are decoded as UTF-8 before parsing. Malformed JSON or a null array falls
			// into the catch and yields an empty object, so the result is never null.
			jsonObject = new JSONObject(new String(bytes, "UTF-8"));
		} catch (Exception e)
		{
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}

	/**
	 * Obtiene un JSONArray leyendo un string
	 * @param bytes El objeto leido como bytes
	 * @return El JSONArray asociado con esos bytes, si hay algun error se obtiene uno en blanco
	 */
	public static JSONArray toJsonArray(byte[] bytes)
	{
		JSONArray jsonArray = null;
		try 
		{
			// Same contract as toJsonObject: an empty array replaces any failure. Text holding a
			// JSON object rather than an array also fails here and gives an empty array.
			jsonArray = new JSONArray(new String(bytes, "UTF-8"));
		} catch (Exception e)
		{
			jsonArray = new JSONArray();
		}
		return jsonArray;
	}

	public static void setTitleText(Activity ctx, String text)
	{
		// The current layout must contain a WAPTextView with this id; otherwise the cast or
		// setText throws.
		WAPTextView title = (WAPTextView)ctx.findViewById(R.id.txtTitulo);
		title.setText(text);
	}
	
	/**
	 * Asigna una imagen a la izquierda del titulo
	 * @param ctx La actividad del titulo
	 * @param res El drawable a poner, 0 ocultara
	 */
	public static void setTitleLeftImage(Activity ctx, int res)
	{
		ImageView img = (ImageView) ctx.findViewById(R.id.imgtitulod);
		
		// Zero hides the image with INVISIBLE, so it still takes up its space in the title bar.
		// The constant used is the one LinearLayout inherits from View.
		if (res == 0)
			img.setVisibility(LinearLayout.INVISIBLE);
		else
		{
			img.setVisibility(LinearLayout.VISIBLE);
			img.setBackgroundResource(res);
		}
	}
	
	/**
	 * Asigna una imagen a la derecha del titulo
	 * @param ctx La actividad del titulo
	 * @param res El drawable a poner, 0 ocultara
	 */
	public static void setTitleRightImage(Activity ctx, int res, int id)
	{
		// Uses a different view id from setTitleLeftImage. id is stored as the view's tag only
		// when an image is shown, so a hidden image keeps its previous tag.
		ImageView img = (ImageView) ctx.findViewById(R.id.imgtituloi);
		
		if (res == 0)
			img.setVisibility(LinearLayout.INVISIBLE);
		else
		{
			img.setVisibility(LinearLayout.VISIBLE);
			img.setBackgroundResource(res);
			img.setTag(id);
		}
	}
	
	/**
	 * Formatea una fecha de un objeto Calendar
	 */
	public static String formatDate(Calendar cal,String format)
	{
		// The fallback text is returned both for a null calendar and when SimpleDateFormat rejects
		// the pattern with an exception.
		String result = "01/01/2000 00:01";
		try
		{
			// patrones de fecha
			SimpleDateFormat sdf = new SimpleDateFormat( format );
			result = (cal != null) ? sdf.format(cal.getTime()) : "01/01/2000 00:01";
			return result;
		}
		catch(Exception e)
		{
			return result;
		}
	}

	
	/**
	 * Convierte una fecha en un objeto calendar
	 */
	public static Calendar parseDate(String date, String patron)
	{
		Calendar calendar = null;
		try
		{
			final SimpleDateFormat sdf = new SimpleDateFormat(patron);
 		    // On success the calendar holds the parsed instant.
 		    calendar = Calendar.getInstance();
 		    calendar.setTime(sdf.parse(date));
			return calendar;	
		}
		catch(ParseException e)
		{
			// On a ParseException a fresh calendar set to the current time is returned, so callers
			// cannot tell a failed parse from the present moment.
			calendar = Calendar.getInstance();
			return calendar;
		}
	}
	
	/**
	 * Obtiene la version del APK
	 * @return El codigo de la version
	 */
	public static int getVersionCode(Context ctx)
	{
		try
		{
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
			// versionCode is the integer build number from the manifest; 0 stands for a failed
			// package lookup.
			return pi.versionCode;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	
	/**
	 * Obtiene el drawer de la actividad
	 * @param ctx La actividad principal
	 * @return El menu drawer creado
	 */
	public static com.d.a.e getDrawer(FragmentActivity ctx)
	{
		// Works only when ctx is the main activity class; any other activity makes the cast throw
		// ClassCastException.
		return ((com.unicom.wap.ActividadPrincipal)ctx).getDrawer();
	}
	
	/**
	 * Muestra un dialogo de notificacion de resultado al usuario
	 * @param activity La actividad que llama al dialogo
	 * @param title El titulo del dialogo
	 * @param message El mensaje en el cuerpo del dialogo
	 */
	public static void showErrorDialog(FragmentActivity activity, String title, String message)
	{
		// Every failure while creating or showing the dialog is swallowed. For example, showing
		// after the activity saved its state throws IllegalStateException, and the dialog then
		// silently never appears.
		try
		{
			DialogFragment newDialog = ErrorDialog.newInstance(title, message);
		
			// Each dialog here gets the frameless style with the app's dialog theme, set before
			// show so it applies when the dialog is created.
			newDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
			newDialog.show(activity.getSupportFragmentManager(), "DialogoError");
		}
		catch(Exception x)
		{
			
		}
	}
	
	/**
	 * Muestra un dialogo de notificacion de resultado al usuario
	 * @param activity La actividad que llama al dialogo
	 * @param title El titulo del dialogo
	 * @param message El mensaje en el cuerpo del dialogo
	 */
	public static void showConfirmDialog(FragmentActivity activity, String title, String message,
																	View.OnClickListener acceptListener,
																	View.OnClickListener cancelListener)
	{
		// Unlike showErrorDialog, this method and the show methods below let exceptions reach the
		// caller. Each uses its own fragment tag, so the dialogs can be told apart in the fragment
		// manager.
		DialogFragment newDialog = ConfirmDialog.newInstance(title, message, acceptListener, cancelListener);
		
		newDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
		newDialog.show(activity.getSupportFragmentManager(), "DialogoConfirmacion");
	}
	
	/**
	 * Muestra un dialogo de notificacion de resultado al usuario
	 * @param activity La actividad que llama al dialogo
	 * @param title El titulo del dialogo
	 * @param message El mensaje en el cuerpo del dialogo
	 */
	public static DialogFragment showMessageDialog(FragmentActivity activity, String title, String message)
	{
		DialogFragment newDialog = MessageDialog.newInstance(title, message);
		
		newDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
		newDialog.show(activity.getSupportFragmentManager(), "DialogoMensaje");
		// The dialog is returned so the caller can dismiss it itself.
		return newDialog;
	}
	
	/**
	 * Muestra un dialogo de solicitud de imagen al usuario
	 * @param activity La actividad que llama al dialogo
	 * @param title El titulo del dialogo
	 * @param message El mensaje en el cuerpo del dialogo
	 * @return El dialogo a mostrar con solicitud de imagen
	 */
	public static DialogFragment showImageRequestDialog(FragmentActivity activity, String title, String message,  
																			View.OnClickListener onGalleryListener,
																			View.OnClickListener onCameraListener)
	{
		DialogFragment newDialog = ImageRequestDialog.newInstance(title, message, onGalleryListener, onCameraListener);
		newDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
		newDialog.show(activity.getSupportFragmentManager(), "DialogoSolicitudImagen");
		return newDialog;
	}
	
	/**
	 * Elimina los fragments que existan hasta el momento retornando a la vista anterior, si no habia fragments se cierra la aplicacion
	 * @param activity La actividad en uso
	 */
	public static void popBackOrFinish(FragmentActivity activity)
	{
		try
		{
			// With an empty back stack there is no fragment to return to, so the activity
			// finishes; otherwise only the top entry is popped. popBackStack is asynchronous and
			// applies on a later pass of the main thread, and any exception is swallowed.
			if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0)
				activity.finish();
			else
				activity.getSupportFragmentManager().popBackStack();
		}
		catch(Exception x)
		{
			
		}
	}
	
	/**
	 * Obtiene el objeto que se encarga de conectar con el servidor
	 * @param activity La actividad a la cual obtener el controlador
	 * @return El objeto creado que controla las operaciones con el servidor
	 */
	public static DatabaseHelper getMainController(FragmentActivity activity)
	{
		// Like getDrawer, this cast requires the main activity class and throws for any other
		// activity.
		return ((com.unicom.wap.ActividadPrincipal)activity).getMainController();
	}

	/**
	 * Obtiene el path para la imagen del perfil
	 * @param ctx El contexto actual
	 * @return El path destinado para guardar la imagen
	 */
	public static String getProfilePhotoPath(FragmentActivity ctx)
	{
		// The photo goes under shared external storage when it is mounted, otherwise under the
		// app's internal files directory. Both branches end in the same file name. The branch can
		// change between calls if storage is mounted or unmounted, so an earlier photo may not be
		// at the returned path.
		if (isExternalStorageMounted())
		{
			String parentDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
									   "/Android/data/com.unicom.wap/images";

			// Crear directorios
			File myNewFolder = new File(parentDir);
			if (!myNewFolder.exists()) 
			{
				// The directories are created before the path is returned so a caller can write
				// straight away; the file itself is not created here.
				myNewFolder.mkdirs();
			}
			
			return parentDir + File.separator + "fotoPerfil.jpg";
		}
		else
		{
			String parentDir = ctx.getFilesDir() + "/wap/images";
			
			// Crear directorios
			File myNewFolder = new File(parentDir);
			if (!myNewFolder.exists()) 
			{
				myNewFolder.mkdirs();
			}
			return parentDir + File.separator + "fotoPerfil.jpg";
		}
	}
	
	/**
	 * Chequea si la memoria externa esta accesible
	 * @return true si se puede usar, false si no
	 */
	public static boolean isExternalStorageMounted()
	{
		// Only the fully mounted state counts. A read-only mount reports a different state and
		// returns false.
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}
	
	/**
	 * Lee un archivo como un arreglo de bytes
	 * @param file El archivo a leer
	 * @return El byte array equivalente al file, null si hay error
	 */
	public static byte[] readFileBytes(File file)
	{
		byte[] bFile = null;
		FileInputStream fileInputStream = null;
		try 
		{
		     //convert file into array of bytes
			 fileInputStream = new FileInputStream(file);
			 // The buffer is sized from the file length, cast to int.
			 bFile = new byte[(int)file.length()];
			 fileInputStream.read(bFile);
			 fileInputStream.close();
		} catch (FileNotFoundException e1) 
		{

		} catch (IOException e2) 
		{
			bFile = null;
		}
		
		// A file that cannot be opened leaves bFile null, and an IO error resets it to null, so
		// null means the file could not be read.
		return bFile;
	}
}
