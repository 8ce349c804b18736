/*
 * Shows and maintains the images of one task, kept as files under a local image directory, as rows
 * in a local database reached through AppHelper.getMainController, and on a server. Each resume
 * requests the document types, and their reply handler shows the add button and calls
 * setupImageList, which builds the list from the database. Adding or replacing goes through a
 * listener that sets selectedIndex and imagePath before starting a pick or capture.
 * onActivityResult then recompresses the file, writes a thumbnail, records a new Foto when needed
 * and uploads it. Deletes and type changes are applied locally first and then sent to the server.
 */
package com.unicom.wap.incidencia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.CodeName;
import com.unicom.wap.model.Foto;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scroll and item-click callbacks exist so the fragment can register itself on the list in
 * setupImageList; all three bodies are empty.
 */
public class TaskImagesFragment extends Fragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/** The request codes of the pick and capture listeners' startActivityForResult. */
	static final int pickRequestCode = 1;
	static final int captureRequestCode = 2;
	
	/**
	 * Created in setupImageList over images, and null until the types reply arrives; listeners
	 * fetch items from it by selectedIndex.
	 */
	ObjectListAdapter adapter;
	/**
	 * Holds the Foto records whose section is "TAR" plus taskId; new images are appended here, and
	 * onActivityResult fetches them by selectedIndex.
	 */
	ArrayList images;
	/**
	 * Holds the CodeName entries from the types request, in the same order as typeNames. It is
	 * null until that reply arrives, and its first entry is the type given to new images.
	 */
	ArrayList documentTypes;
	ListView listView;
	int taskId = 0;
	/**
	 * "P" selects the "PC" class for loading types and for new images; any other value selects
	 * "VI".
	 */
	String taskType = "";
	/**
	 * Full path of the file that the pending pick or capture writes to. The listeners or
	 * createImageFile set it before the activity starts, and onActivityResult and createThumbnail
	 * read it.
	 */
	String imagePath = "";
	/**
	 * Ends with a slash; it is set in onCreateView, so it is null before the view exists.
	 */
	String imageDir;
	
	/**
	 * Spinner labels built from documentTypes; while it is null, populateTypeSpinner sets no
	 * adapter.
	 */
	String[] typeNames = null;
	/**
	 * The row being replaced or deleted, or -1 while a new image is added. It decides between
	 * insert and update in onActivityResult and between the two upload URLs.
	 */
	int selectedIndex = -1;
	
    /**
     * Sets the task fields directly on a new instance, leaving the public no-argument constructor
     * empty as Fragment expects.
     */
    public static TaskImagesFragment newInstance(int taskId, String taskType) {
        TaskImagesFragment fragment = new TaskImagesFragment();
        fragment.taskId = taskId;
        fragment.taskType = taskType;
        
        return fragment;
    }
	
    public TaskImagesFragment() {
    }
    
    /**
     * Returns a file for a capture without creating it, creates the directory if missing and
     * records the path in imagePath; imageDir must already be set.
     */
    final File createImageFile() {
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String imageFileName = timeStamp + ".jpg";
		
		File storageDir = new File(imageDir);
		
		if(!storageDir.exists()) {
			storageDir.mkdirs();
		}
		
		// Because imageDir already ends with a slash, this path has two separators in a row, which
		// resolve to the same file as one.
		imagePath = imageDir + File.separator + imageFileName;
		
    	File image = new File(storageDir, imageFileName);

        return image;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		// Inflated without a parent; setupImageList later looks the list up through the activity.
		View view = inflater.inflate(R.layout.tareas_imagenes, null);
		// Set here, not in the constructor, which has no activity yet.
		// imageDir ends with a slash, so file names are appended to it directly, as in imageDir +
		// fileName.
		if(AppHelper.isExternalStorageMounted())
			imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.unicom.wap/images/";
		else
			imageDir = getActivity().getFilesDir() + "/wap/images/";
		
		AppHelper.setTitleText(getActivity(), "Imágenes");
		AppHelper.setTitleLeftImage(getActivity(), R.drawable.nuevo);
		AppHelper.setTitleRightImage(getActivity(), R.drawable.atras, 1);
		
		((ActividadPrincipal) getActivity()).setCurrentScreen(3);
		
		// The add button stays hidden until TypesResponseHandler has the types, because new images
		// take documentTypes.get(0).
		getActivity().findViewById(R.id.imgtitulod).setVisibility(View.GONE);
		// The button belongs to the activity's title bar, not to this fragment's layout.
		getActivity().findViewById(R.id.imgtitulod).setOnClickListener(new AddImageClickListener(this));

		return view;
	}
	
	/**
	 * Both request codes come from listeners that set imagePath first; any other code falls
	 * through and is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode) {
			case pickRequestCode:
				// imagePath must already point at the target file. For a pick, only
				// PickImageClickListener and GalleryPickClickListener set it.
				if(resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
					try {
						Bitmap originalImage;
						Uri imageUri = data.getData();
						// The picked image is read through the content resolver, since its URI
						// need not be a plain file.
						InputStream in = getActivity().getContentResolver().openInputStream(imageUri);
						originalImage = BitmapFactory.decodeStream(in);
						in.close();
						
						try {
							// Writes over imagePath as a JPEG at quality 80; if this step fails,
							// the record below is still created or uploaded.
							FileOutputStream fileStream = new FileOutputStream(imagePath);
							originalImage.compress(Bitmap.CompressFormat.JPEG, 80, fileStream);
							fileStream.flush();
							fileStream.close();
							
							// The thumbnail is made from the file just written, not from the
							// picked bitmap.
							createThumbnail(Uri.parse("file://" + imagePath));
						} catch(Exception ex) {}
						
						// -1 means the add button started this pick; otherwise the selected record
						// already names imagePath's file, so only the upload is repeated.
						if(selectedIndex == -1) {						
							// The new record takes the first loaded type, so documentTypes must be
							// non-empty. It is keyed "TAR" + taskId, the key setupImageList loads
							// by.
							Foto foto = new Foto(0, -1, imagePath.replace(imageDir, ""), taskType.equals("P") ? "PC" : "VI", ((CodeName) documentTypes.get(0)).code, "TAR" + taskId, "Documento WAP");
							// insertImage's return value becomes foto.id before the record is
							// added to the list and uploaded.
							foto.id = AppHelper.getMainController(getActivity()).insertImage(foto);
								
							images.add(foto);
								
							// The upload runs while selectedIndex is still -1, so uploadImage
							// posts to nuevoarchivo.
							uploadImage(foto);
						} else {
							uploadImage((Foto) images.get(selectedIndex));
						}
							
						// Redraws the list after images has changed or a file has been rewritten.
						adapter.notifyDataSetChanged();
					} catch(Exception ep) {
						ep.printStackTrace();
					}
				}
				
				break;
			case captureRequestCode:
				// Unlike a pick, no data is checked here, because the camera wrote straight to
				// imagePath.
				if(resultCode == Activity.RESULT_OK) {
					Bitmap originalImage;
					
					try {
						// Reloads the camera's file so it can be corrected and recompressed in
						// place at quality 80.
						InputStream in = getActivity().getContentResolver().openInputStream(Uri.parse("file://" + imagePath));
						originalImage = BitmapFactory.decodeStream(in);
						in.close();
						// imagePath is passed so AppHelper can adjust the bitmap's orientation for
						// that file before the file is overwritten.
						originalImage = AppHelper.correctOrientation(originalImage, imagePath);
						
						FileOutputStream fileStream = new FileOutputStream(imagePath);
						originalImage.compress(Bitmap.CompressFormat.JPEG, 80, fileStream);
						fileStream.flush();
						fileStream.close();
						
						createThumbnail(Uri.parse("file://" + imagePath));
					} catch(Exception ex) {}
					
					// This branch runs even if the processing above threw, so it acts on whatever
					// file imagePath names.
					if(selectedIndex == -1) {						
						Foto foto = new Foto(0, -1, imagePath.replace(imageDir, ""), taskType.equals("P") ? "PC" : "VI", ((CodeName) documentTypes.get(0)).code, "TAR" + taskId, "Documento WAP");
						foto.id = AppHelper.getMainController(getActivity()).insertImage(foto);
							
						images.add(foto);
							
						uploadImage(foto);
					} else {
						// A recapture overwrote the record's own file, so only the upload is
						// needed.
						uploadImage((Foto) images.get(selectedIndex));
					}
						
					adapter.notifyDataSetChanged();
				}
				
				break;
			default:
				break;
		}
	}
	
	/**
	 * Posts the image file and its metadata as multipart form data. The URL depends on
	 * selectedIndex at call time: nuevoarchivo for -1 and editararchivo otherwise.
	 */
	public void uploadImage(Foto foto) {
		// Any exception while building or sending the request ends the upload without a message.
		try {
    		AsyncHttpClient client = new AsyncHttpClient();
	    	String path;
	    	
	    	// This is the same directory as imageDir but without the trailing slash, hence the "/"
	    	// joined below.
	    	if(AppHelper.isExternalStorageMounted())
	    		path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.unicom.wap/images";
	    	else
	    		path = getActivity().getFilesDir() + "/wap/images";
	    	
	    	RequestParams params = new RequestParams();
	    	// CODARC is the image's remoteId, which UploadImageResponseHandler sets only after a
	    	// successful first upload.
	    	params.put("CODARC", String.valueOf(foto.remoteId));
	    	params.put("TOKEN", AppHelper.getAccessToken(getActivity()));
	    	// The whole file is read into memory and sent under the name imagen.jpg, whatever its
	    	// stored name.
	    	params.put("ARCHIVO", new ByteArrayInputStream(AppHelper.readFileBytes(new File(path + "/" + foto.fileName))), "imagen.jpg");
	    	params.put("TIPO", "T");
	    	params.put("CODIGO", String.valueOf(taskId));
	    	params.put("CODGD", String.valueOf(foto.typeCode));
	    	params.put("SECCION", foto.section);
	    	params.put("DESCRIPCION", foto.description);
	    	params.put("CLASE", foto.fileType);
	    	
	    	// Upload timeout in milliseconds
	    	client.setTimeout(60000);
	    			
	    	// The handler keeps foto so that the server's id can be written back into the same
	    	// object.
	    	client.post(getActivity(), AppHelper.buildUrl(selectedIndex == -1 ? "nuevoarchivo" : "editararchivo"), params, new UploadImageResponseHandler(this, foto));
    	} catch(Exception ex) {}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstance) {
		super.onActivityCreated(savedInstance);
	}
	
	// Lifecycle callback: loads the document types from the server
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so the types, and through their reply the list, are reloaded each
		// time the fragment comes back.
		loadTypes();
	}
	
	// Lifecycle callback: closes the local database controller
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		AppHelper.getMainController(getActivity()).close();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	// Writes a thumbnail of the image at imagePath next to it
	private void createThumbnail(Uri originalImageUri) {
		try {
			Bitmap originalImage;
			Bitmap imageThumb;
			FileOutputStream thumbStream;
			Float tempWidth;
			Float tempHeight;
			
			// Reads imagePath rather than originalImageUri; both callers pass a URI built from
			// imagePath, so the two name the same file.
			InputStream in = getActivity().getContentResolver().openInputStream(Uri.parse("file://" + imagePath));
			originalImage = BitmapFactory.decodeStream(in);
			in.close();
			// The thumbnail path puts "thumb" before ".jpg", the name that ImageAdapter.bindView
			// and deleteImage look for.
			thumbStream = new FileOutputStream(imagePath.replace(".jpg", "thumb.jpg"));
			
			// An image within 1024 pixels on both sides is saved unscaled as its own thumbnail.
			if(originalImage.getWidth() > 1024 || originalImage.getHeight() > 1024) {
				tempWidth = new Float(originalImage.getWidth());
				tempHeight = new Float(originalImage.getHeight());
				
				Float ratio = tempWidth / tempHeight;
				
				// The target width is width times ratio over three, and the height is height over
				// three. For example, 3000x1500 gives ratio 2.0 and a 2000x500 thumbnail, and
				// 1500x3000 gives ratio 0.5 and 250x1000; ThumbnailUtils scales and centre-crops
				// to that size.
				imageThumb = ThumbnailUtils.extractThumbnail(originalImage, (int) (tempWidth * ratio / 3), (int) (tempHeight / 3));
			} else {
				imageThumb = originalImage;
			}
			
			// The thumbnail is saved at JPEG quality 100 into the stream opened above.
			imageThumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbStream);
			thumbStream.flush();
			thumbStream.close();
		} catch(Exception ept) {}
	}
	
	/**
	 * Called for each row, and does nothing until the types reply has filled typeNames.
	 */
	void populateTypeSpinner(Spinner spinner) {
		if(typeNames != null) {
			ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, typeNames);
	        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        
	        spinner.setAdapter(typeAdapter);
		}
	}
	
	/**
	 * Posts the token and image class as JSON to tiposgd; TypesResponseHandler then fills
	 * documentTypes and typeNames and builds the list.
	 */
	private void loadTypes() {
		AsyncHttpClient client = new AsyncHttpClient();
		// "P" tasks ask for PC types and all others for VI, the same class that new images store.
		JSONObject request = buildRequestJson(taskType.equals("P") ? "PC" : "VI");

		client.post(getActivity(), AppHelper.buildUrl("tiposgd"), AppHelper.toStringEntity(request), "application/json", new TypesResponseHandler(this));
	}
	
	/**
	 * A JSONException leaves the object with whatever keys were already put.
	 */
	private JSONObject buildRequestJson(String imageType) {
		JSONObject request = new JSONObject();
		
		try {
	    	request.put("TOKEN", AppHelper.getAccessToken(getActivity()));
	    	request.put("TIPO", imageType);
    	} catch(JSONException jex) {}
		
		return request;
	}
	
	/**
	 * Removes the image file, its thumbnail, the local record and then the server copy; the
	 * results of File.delete are not checked, so a missing file does not stop the later steps.
	 */
	void deleteImage(Foto image) {
		File resourceFile = new File(imageDir + image.fileName);
		resourceFile.delete();
		resourceFile = new File(imageDir + image.fileName.replace(".jpg", "thumb.jpg"));
		resourceFile.delete();
		AppHelper.getMainController(getActivity()).deleteImage(image);
		
		sendDeleteRequest(image.remoteId);
	}
	
	/**
	 * Posts the token and remote id to eliminararchivo; DeleteImageResponseHandler only reports
	 * errors.
	 */
	private void sendDeleteRequest(int imageId) {
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject request = new JSONObject();
		
		try {
			request.put("TOKEN", AppHelper.getAccessToken(getActivity()));
			request.put("CODARC", imageId);
		} catch(JSONException jex) {}

		client.post(getActivity(), AppHelper.buildUrl("eliminararchivo"), AppHelper.toStringEntity(request), "application/json", new DeleteImageResponseHandler(this));
	}
	
	void sendEditRequest(int imageId, int typeId) {
		// Images without a positive remoteId are skipped here; their type reaches the server
		// through the CODGD field of their upload.
		if(imageId > 0) {
			AsyncHttpClient client = new AsyncHttpClient();
			JSONObject request = new JSONObject();
			
			try {
				request.put("TOKEN", AppHelper.getAccessToken(getActivity()));
				request.put("CODARC", imageId);
				request.put("CODGD", typeId);
			} catch(JSONException jex) {}
	
			client.post(getActivity(), AppHelper.buildUrl("editararchivosin"), AppHelper.toStringEntity(request), "application/json", new EditImageResponseHandler(this));
		}
	}
	
	/**
	 * Called by TypesResponseHandler on success; the activity's layout must hold R.id.lista by
	 * then.
	 */
	final void setupImageList() {
		// The section prefix "TAR" plus taskId matches the section that onActivityResult gives new
		// images.
		images = AppHelper.getMainController(getActivity()).getImagesBySectionPrefix("TAR" + taskId);		
		
		// Each call builds a new adapter that replaces the one set on the list before.
		adapter = new ImageAdapter(this, getActivity(), R.layout.imagen_tarea, images);
		
		listView = (ListView) getActivity().findViewById(R.id.lista);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}
}
