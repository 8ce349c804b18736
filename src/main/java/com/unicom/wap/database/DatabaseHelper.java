package com.unicom.wap.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Foto;
import com.unicom.wap.model.Incident;
import com.unicom.wap.model.Journey;
import com.unicom.wap.model.Station;
import com.unicom.wap.model.Transfer;

import java.util.ArrayList;
import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	public DatabaseHelper(Context context) {
		
		// Schema version 3. When external storage is mounted, the file lives under the app's
		// folder on external storage; otherwise the bare name is resolved inside the app's private
		// databases directory. A change in mount state between runs therefore opens a different,
		// separate file.
		super(context, (AppHelper.isExternalStorageMounted()? Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.unicom.wap/WapDataBase.db": "WapDataBase.db"), null, 3);
    }

	/**
	 * Builds the schema straight at version 3, including TRANSBORDOS and the CODTIR and REFERENCIA
	 * columns. A new install never passes through onUpgrade. Column order here fixes the cursor
	 * positions used by every SELECT * reader below.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Tabla de imagenes
		db.execSQL("CREATE TABLE IMAGENES(ID INTEGER PRIMARY KEY, CODIGO INTEGER, "
				 + "ARCHIVO VARCHAR(50), CLASE VARCHAR(5), CODGD INTEGER, "
				 + "SECCION VARCHAR(30), DESCRIPCION VARCHAR(75))");
		
		// Tabla de servicios
		db.execSQL("CREATE TABLE SERVICIOS(ID INTEGER PRIMARY KEY, FECHAINICIO VARCHAR(16), "
				 + "FECHAFIN VARCHAR(16), LUGARINICIO VARCHAR(75), "
				 + "LUGARFIN VARCHAR(75), KMINICIO INTEGER, KMFIN INTEGER, ESTADO VARCHAR(1), "
				 + "TAREAS VARCHAR(1), TIPO VARCHAR(1), CODTIR INTEGER, REFERENCIA VARCHAR(40))");
		
		// Tabla de sincronizacion
		db.execSQL("CREATE TABLE SINCRONIZACION(ID INTEGER PRIMARY KEY, TABLA VARCHAR(20), "
				 + "FECHA VARCHAR(16))");
		
		// Tabla de tareas/viajes
		db.execSQL("CREATE TABLE TAREAS(ID INTEGER PRIMARY KEY, CODSER INTEGER, "
				 + "TIPO VARCHAR(1), FECHAINICIO VARCHAR(16), FECHAFIN VARCHAR(16), "
				 + "FECHAREAL VARCHAR(16), LUGAR VARCHAR(75), FINALIZADO VARCHAR(1), "
				 + "LATITUD FLOAT, LONGITUD FLOAT, ORIGEN VARCHAR(1))");
		
		// Tabla de incidencias
		db.execSQL("CREATE TABLE INCIDENCIAS(ID INTEGER PRIMARY KEY, CODTAR INTEGER, "
				 + "SOBRE VARCHAR(50), CONCEPTO VARCHAR(75), FECHA VARCHAR(16), "
				 + "IMPORTE FLOAT, OBSERVACIONES VARCHAR(4096))");
		
		// Tabla de transbordos
		db.execSQL("CREATE TABLE TRANSBORDOS(ID INTEGER PRIMARY KEY, CODIGO INTEGER, "
				 + "ENGANCHE VARCHAR(1), DESENGANCHE VARCHAR(1), "
				 + "FECENG VARCHAR(16), LUGENG VARCHAR(75), DIR1ENG VARCHAR(50), "
				 + "DIR2ENG VARCHAR(50), CPENG VARCHAR(6), POBENG VARCHAR(50), "
				 + "PROENG VARCHAR(30), PAIENG VARCHAR(3), ZONENG VARCHAR(20), "
				 + "TRAENG VARCHAR(75), VEHENG VARCHAR(15), REMENG VARCHAR(15), "
				 + "FECDES VARCHAR(16), LUGDES VARCHAR(75), DIR1DES VARCHAR(50), "
				 + "DIR2DES VARCHAR(50), CPDES VARCHAR(6), POBDES VARCHAR(50), "
				 + "PRODES VARCHAR(30), PAIDES VARCHAR(3), ZONDES VARCHAR(20), "
				 + "TRADES VARCHAR(75), VEHDES VARCHAR(15), REMDES VARCHAR(15))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Every block newer than oldVersion runs in order, so a database going straight from 1 to
		// 3 gets both steps. Any new version must add its own block here and keep onCreate in step.
		if(oldVersion < 2) {
			// Tabla de transbordos
			db.execSQL("CREATE TABLE TRANSBORDOS(ID INTEGER PRIMARY KEY, CODIGO INTEGER, "
					 + "ENGANCHE VARCHAR(1), DESENGANCHE VARCHAR(1), "
					 + "FECENG VARCHAR(16), LUGENG VARCHAR(75), DIR1ENG VARCHAR(50), "
					 + "DIR2ENG VARCHAR(50), CPENG VARCHAR(6), POBENG VARCHAR(50), "
					 + "PROENG VARCHAR(30), PAIENG VARCHAR(3), ZONENG VARCHAR(20), "
					 + "TRAENG VARCHAR(75), VEHENG VARCHAR(15), REMENG VARCHAR(15), "
					 + "FECDES VARCHAR(16), LUGDES VARCHAR(75), DIR1DES VARCHAR(50), "
					 + "DIR2DES VARCHAR(50), CPDES VARCHAR(6), POBDES VARCHAR(50), "
					 + "PRODES VARCHAR(30), PAIDES VARCHAR(3), ZONDES VARCHAR(20), "
					 + "TRADES VARCHAR(75), VEHDES VARCHAR(15), REMDES VARCHAR(15))");
		}
		
		if(oldVersion < 3) {
			// Columnas CODTIR y REFERENCIA en servicios
			db.execSQL("ALTER TABLE SERVICIOS ADD COLUMN CODTIR INTEGER");
			// ALTER TABLE ADD COLUMN appends at the end, so upgraded tables keep CODTIR at
			// position 10 and REFERENCIA at 11. These match the positions fresh tables get from
			// onCreate, which the positional reads rely on. Rows already there get the text "null",
			// which the services list takes for no reference (a NULL would make it throw).
			db.execSQL("ALTER TABLE SERVICIOS ADD COLUMN REFERENCIA VARCHAR(40)");
			db.execSQL("UPDATE SERVICIOS SET REFERENCIA = ?", new Object[] { "null" });
		}
	}
	
	// Siguiente ID de una tabla
	private int getNextId(String table, String column) {

		int nextId = 1;
		try {
			// Obtiene el siguiente codigo disponible para la tabla
			String query = "SELECT MAX(" + column + ") + 1 FROM " + table;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			// MAX over an empty table gives NULL, not 0, so 1 is kept then, as when no row comes
			// back or the query throws. IDs 1, 2 and 5 give 6, and gaps are never reused.
			if(cursor.moveToFirst() && !cursor.isNull(0)) nextId = cursor.getInt(0);
			cursor.close();
		}
		catch(Exception e) {  }
		
		return nextId;
	}
		
	/** INSERCIONES ***********************************************************************************************************************/
	
	// Inserta un servicio
	public void insertService(Incident service) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos del servicio
		values.put("ID", service.id);
		values.put("FECHAINICIO", service.startDate);
		values.put("FECHAFIN", service.endDate);
		values.put("LUGARINICIO", service.startLocation);
		values.put("LUGARFIN", service.endLocation);
		values.put("KMINICIO", service.startKm);
		values.put("KMFIN", service.endKm);
		values.put("ESTADO", service.status);
		values.put("TAREAS", service.tasksDone);
		values.put("TIPO", service.type);
		values.put("CODTIR", service.tirCode);
		values.put("REFERENCIA", service.reference);
		
		db.insert("SERVICIOS", null, values);
		db.close();
	}
	
	// Inserta una tarea o viaje
	public void insertTask(Journey task) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos de las tareas
		values.put("ID", task.id);
		values.put("CODSER", task.serviceId);
		// getTasksByService reads the columns back by position, so both sides must keep the same
		// mapping.
		values.put("TIPO", task.type);
		values.put("FECHAINICIO", task.departureTime);
		values.put("FECHAFIN", task.arrivalTime);
		values.put("FECHAREAL", task.realTime);
		values.put("LUGAR", task.placeName);
		values.put("FINALIZADO", task.finished);
		values.put("LATITUD", task.latitude);
		values.put("LONGITUD", task.longitude);
		values.put("ORIGEN", task.origin);
		
		db.insert("TAREAS", null, values);
		db.close();
	}
	
	// Inserta una incidencia
	public void insertIncident(Station incident) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos de las incidencias
		values.put("ID", incident.id);
		values.put("CONCEPTO", incident.concept);
		values.put("CODTAR", incident.taskId);
		// Date and time are joined with one space and stored as a single string. Station reads
		// FECHA back whole, at position 4, and splits it at the space.
		values.put("FECHA", incident.date + " " + incident.time);
		values.put("IMPORTE", incident.amount);
		values.put("SOBRE", incident.subject);
		values.put("OBSERVACIONES", incident.note);
		
		db.insert("INCIDENCIAS", null, values);
		db.close();
	}
	
	// Inserta un transbordo
	public void insertTransfer(Transfer transfer) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos del transbordo
		values.put("ID", this.getNextId("TRANSBORDOS", "ID"));
		values.put("CODIGO", transfer.id);
		// Enganche
		values.put("ENGANCHE", transfer.pickup);
		values.put("DESENGANCHE", transfer.drop);
		values.put("FECENG", transfer.pickupTime);
		values.put("LUGENG", transfer.pickupPlace);
		values.put("DIR1ENG", transfer.pickupRoad1);
		values.put("DIR2ENG", transfer.pickupRoad2);
		values.put("CPENG", transfer.pickupPostcode);
		values.put("POBENG", transfer.pickupTown);
		values.put("PROENG", transfer.pickupProvince);
		values.put("PAIENG", transfer.pickupCountry);
		values.put("ZONENG", transfer.pickupZone);
		values.put("TRAENG", transfer.pickupTransport);
		values.put("VEHENG", transfer.pickupVehicle);
		values.put("REMENG", transfer.pickupRemark);
		// Desenganche
		values.put("FECDES", transfer.dropTime);
		values.put("LUGDES", transfer.dropPlace);
		values.put("DIR1DES", transfer.dropRoad1);
		values.put("DIR2DES", transfer.dropRoad2);
		values.put("CPDES", transfer.dropPostcode);
		values.put("POBDES", transfer.dropTown);
		values.put("PRODES", transfer.dropProvince);
		values.put("PAIDES", transfer.dropCountry);
		values.put("ZONDES", transfer.dropZone);
		values.put("TRADES", transfer.dropTransport);
		values.put("VEHDES", transfer.dropVehicle);
		values.put("REMDES", transfer.dropRemark);
		
		db.insert("TRANSBORDOS", null, values);
		db.close();
	}
	
	// Inserta un foto
	public int insertImage(Foto image) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Siguiente ID para la tabla de imagenes
		int nextId = this.getNextId("IMAGENES", "ID");
		
		// Atributos de la imagen
		values.put("ID", nextId);
		values.put("CODIGO", image.remoteId);
		values.put("ARCHIVO", image.fileName);
		values.put("CLASE", image.fileType);
		values.put("CODGD", image.typeCode);
		values.put("SECCION", image.section);
		values.put("DESCRIPCION", image.description);
		
		db.insert("IMAGENES", null, values);
		db.close();
		
		return nextId;
	}
	
	/** ACTUALIZACIONES *******************************************************************************************************************/
	
	// Actualiza un servicio
	public void updateService(Incident service) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos del servicio
		values.put("FECHAINICIO", service.startDate);
		values.put("FECHAFIN", service.endDate);
		values.put("LUGARINICIO", service.startLocation);
		values.put("LUGARFIN", service.endLocation);
		values.put("KMINICIO", service.startKm);
		values.put("KMFIN", service.endKm);
		values.put("ESTADO", service.status);
		values.put("TAREAS", service.tasksDone);
		values.put("TIPO", service.type);
		values.put("CODTIR", service.tirCode);
		values.put("REFERENCIA", service.reference);
		
		// Every column except ID is overwritten, so fields left unset on the object replace stored
		// values.
		db.update("SERVICIOS", values, "ID = " + service.id, null);
		db.close();
	}
	
	// Actualiza la columna TAREAS de un servicio
	public void updateServiceTasks(int id, String tasks) {
		
		// Changes only the TAREAS column; the other service fields keep their stored values.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("TAREAS", tasks);
		db.update("SERVICIOS", values, "ID = " + id, null);
		db.close();
	}
	
	// Actualiza una tarea
	public void updateTask(Journey task) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos de la tarea
		values.put("CODSER", task.serviceId);
		values.put("TIPO", task.type);
		values.put("FECHAINICIO", task.departureTime);
		values.put("FECHAFIN", task.arrivalTime);
		values.put("FECHAREAL", task.realTime);
		values.put("LUGAR", task.placeName);
		values.put("FINALIZADO", task.finished);
		values.put("LATITUD", task.latitude);
		values.put("LONGITUD", task.longitude);
		values.put("ORIGEN", task.origin);
		
		db.update("TAREAS", values, "ID = " + task.id, null);
		db.close();
	}
	
	
	// Actualiza una incidencia
	public void updateIncident(Station incident) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
				
		// Atributos de las incidencias
		values.put("CONCEPTO", incident.concept);
		values.put("CODTAR", incident.taskId);
		values.put("FECHA", incident.date + " " + incident.time);
		values.put("IMPORTE", incident.amount);
		values.put("SOBRE", incident.subject);
		values.put("OBSERVACIONES", incident.note);
		
		db.update("INCIDENCIAS", values, "ID = " + incident.id, null);
		db.close();
	}
	
	// Actualiza un transbordo
	public void updateTransfer(Transfer transfer) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos del transbordo
		values.put("CODIGO", transfer.id);
		// Enganche
		values.put("ENGANCHE", transfer.pickup);
		values.put("DESENGANCHE", transfer.drop);
		values.put("FECENG", transfer.pickupTime);
		values.put("LUGENG", transfer.pickupPlace);
		values.put("DIR1ENG", transfer.pickupRoad1);
		values.put("DIR2ENG", transfer.pickupRoad2);
		values.put("CPENG", transfer.pickupPostcode);
		values.put("POBENG", transfer.pickupTown);
		values.put("PROENG", transfer.pickupProvince);
		values.put("PAIENG", transfer.pickupCountry);
		values.put("ZONENG", transfer.pickupZone);
		values.put("TRAENG", transfer.pickupTransport);
		values.put("VEHENG", transfer.pickupVehicle);
		values.put("REMENG", transfer.pickupRemark);
		// Desenganche
		values.put("FECDES", transfer.dropTime);
		values.put("LUGDES", transfer.dropPlace);
		values.put("DIR1DES", transfer.dropRoad1);
		values.put("DIR2DES", transfer.dropRoad2);
		values.put("CPDES", transfer.dropPostcode);
		values.put("POBDES", transfer.dropTown);
		values.put("PRODES", transfer.dropProvince);
		values.put("PAIDES", transfer.dropCountry);
		values.put("ZONDES", transfer.dropZone);
		values.put("TRADES", transfer.dropTransport);
		values.put("VEHDES", transfer.dropVehicle);
		values.put("REMDES", transfer.dropRemark);
		
		// Matches on CODIGO, so every row sharing this code gets the same values.
		db.update("TRANSBORDOS", values, "CODIGO = " + transfer.id, null);
		db.close();
	}
	
	// Actualiza un foto
	public void updateImage(Foto image) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos de la imagen
		values.put("CODIGO", image.remoteId);
		values.put("CODGD", image.typeCode);
		values.put("DESCRIPCION", image.description);
		
		db.update("IMAGENES", values, "ID = " + image.id, null);
		db.close();
	}
	
	/** ELIMINACIONES *********************************************************************************************************************/
	
	// Elimina todos los servicios
	public void clearServices() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("SERVICIOS", null, null);
		db.close();
	}
	
	// Elimina todos las tareas/viajes
	public void clearTasks() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("TAREAS", null, null);
		db.close();
	}
	
	// Elimina todas los transbordos
	public void clearTransfers() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("TRANSBORDOS", null, null);
		db.close();
	}
	
	// Elimina todos los datos
	public void clearAll() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("IMAGENES", null, null);
		db.delete("SERVICIOS", null, null);
		db.delete("SINCRONIZACION", null, null);
		db.delete("TAREAS", null, null);
		db.delete("INCIDENCIAS", null, null);
		db.delete("TRANSBORDOS", null, null);
		db.close();
	}
	
	// Elimina todas los tareas de un servicio
	public void deleteTasksByService(int idService) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("TAREAS", "CODSER = " + idService, null);
		db.close();
	}
	
	// Elimina un servicio
	public void deleteService(int id) {

		SQLiteDatabase db = this.getWritableDatabase();
		String where = "ID = " + id;
		db.delete("SERVICIOS", where, null);
		db.close();
	}
	
	// Elimina un servicio (objeto)
	public void deleteServiceRecord(Incident service) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("SERVICIOS", "ID = " + service.id, null);
		db.close();
	}
	
	// Elimina una tarea o viaje
	public void deleteTask(int id) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("TAREAS", "ID = " + id, null);
		db.close();
	}
	
	// Elimina una incidencia
	public void deleteIncident(int id) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("INCIDENCIAS", "ID = " + id, null);
		db.close();
	}
	
	// Elimina las incidencias de una tarea
	public void deleteIncidentsByTask(int idTask) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("INCIDENCIAS", "CODTAR = " + idTask, null);
		db.close();
	}
	
	// Elimina un transbordo por codigo
	public void deleteTransfersByCode(int code) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "CODIGO = " + code;
		db.delete("TRANSBORDOS", where, null);
		db.close();
	}
	
	// Elimina un foto
	public void deleteImage(Foto image) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("IMAGENES", "ID = " + image.id, null);
		db.close();
	}
	
	/** COMPROBACIONES ********************************************************************************************************************/
	
	// Obiene todos los servicios
	public ArrayList getAllServices() {
		
		ArrayList result = new ArrayList();
		try {
			// Lista de servicios
			String query = "SELECT * FROM SERVICIOS";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			
			if(cursor.moveToFirst()) {
				do {
					// Obiene un servicio
					Incident service = new Incident(cursor.getInt(0), cursor.getString(1), 
												   cursor.getString(2), cursor.getString(3),
												   cursor.getString(4), cursor.getInt(5), 
												   cursor.getInt(6), cursor.getString(7), 
												   cursor.getString(8), cursor.getString(9),
												   cursor.getInt(10), cursor.getString(11));
					result.add(service);
				
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = new ArrayList(); }
		
		// Retorna la lista
		return result;
	}
		
	// Obtiene todas las incidencias
	public ArrayList getAllIncidents() {
		
		ArrayList result = new ArrayList();
		try {
			// Lista de incidencias
			String query = "SELECT * FROM INCIDENCIAS";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			
			if(cursor.moveToFirst()) {
				do {
					// Obiene una incidencia
					Station incident = new Station(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), 
							cursor.getString(4), cursor.getDouble(5), cursor.getString(6));
					result.add(incident);
				
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = new ArrayList(); }
		
		// Retorna la lista
		return result;
	}
	
	// Indica si ya esta registrado un servicio
	public boolean hasService(int id) {
		
		boolean result = false;
		try {
			// Busca el servicio
			String query = "SELECT ID FROM SERVICIOS WHERE ID = " + id;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			// True when at least one row has this ID; any exception counts as not found.
			result = cursor.moveToFirst();
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = false; }
				
		return result;
	}
	
	// Indica si ya esta registrada una tarea
	public boolean hasTask(int id) {
		
		boolean result = false;
		try {
			// Busca la tarea
			String query = "SELECT ID FROM TAREAS WHERE ID = " + id;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			result = cursor.moveToFirst();
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = false; }
		
		return result;
	}
	
	// Obtener un servicio
	public Incident getService(int id) {
		
		Incident service = new Incident();
		try {
			// Busca el servicio
			String query = "SELECT * FROM SERVICIOS WHERE ID = " + id;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			
			if(cursor.moveToFirst()) {
				
				// Obiene un servicio
				service = new Incident(cursor.getInt(0), cursor.getString(1), 
									   cursor.getString(2), cursor.getString(3),
									   cursor.getString(4), cursor.getInt(5), 
									   cursor.getInt(6), cursor.getString(7), 
									   cursor.getString(8), cursor.getString(9),
									   cursor.getInt(10), cursor.getString(11));
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { service = new Incident(); }
		
		// Retorna el servicio
		return service;
	}
	
	// Obiene todas las tareas de un servicio
	public ArrayList getTasksByService(int idService) {
		
		ArrayList result = new ArrayList();
		try {
			// Lista de tareas
			String query = "SELECT * FROM TAREAS WHERE CODSER = " + idService;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			
			if(cursor.moveToFirst()) {
				do {
					// Obiene una tarea
					Journey task = new Journey(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
										   cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
										   cursor.getDouble(8), cursor.getDouble(9), cursor.getString(10));
					
					result.add(task);
				
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = new ArrayList(); }
		
		// Retorna la lista
		return result;
	}
	
	// Obiene un registro concreto de la tabla transbordo
	public Transfer getTransfer(int code) {
		
		Transfer result = null;
		try {
			// Busca el transbordo
			String query = "SELECT * FROM TRANSBORDOS WHERE CODIGO = " + code;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			
			if(cursor.moveToFirst()) {
				
				// Obiene un transbordo
				result = new Transfer(cursor.getInt(1), cursor.getString(2), cursor.getString(3),
									  cursor.getString(4), cursor.getString(5), cursor.getString(6),
									  cursor.getString(7), cursor.getString(8), cursor.getString(9),
									  cursor.getString(10), cursor.getString(11), cursor.getString(12),
									  cursor.getString(13), cursor.getString(14), cursor.getString(15),
									  cursor.getString(16), cursor.getString(17), cursor.getString(18),
									  cursor.getString(19), cursor.getString(20), cursor.getString(21),
									  cursor.getString(22), cursor.getString(23), cursor.getString(24),
									  cursor.getString(25), cursor.getString(26), cursor.getString(27));			
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = null; }
		
		// Retorna el transbordo
		return result;
	}
	
	// Obtener una incidencia
	public Station getIncident(int id) {
		
		Station incident = new Station();
		try {
			// Busca la incidencia
			String query = "SELECT * FROM INCIDENCIAS WHERE ID = " + id;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			
			if(cursor.moveToFirst()) {
				
				// Obiene una incidencia
				incident = new Station(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), 
										cursor.getString(4), cursor.getDouble(5), cursor.getString(6));
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { incident = new Station(); }
		
		// Retorna la incidencia
		return incident;
	}
	
	// Obiene el ID del registro de sincronizacion de una tabla
	public int getSyncId(String table) {
		
		int result = -1;
		try {
			// Busca el registro de sincronizacion
			String query = "SELECT ID FROM SINCRONIZACION WHERE TABLA = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(table) });
			
			// ID del registro de sincronizacion
			if(cursor.moveToFirst()) result = cursor.getInt(0);
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = -1; }
		
		return result;
	}
	
	// Registra la sincronizacion de una tabla
	public void logSync(String table) {
		
		Calendar cal = Calendar.getInstance();
		
		// Inserta el registro
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Atributos de la sincronizacion
		values.put("ID", this.getNextId("SINCRONIZACION", "ID"));
		values.put("TABLA", table);
		// The format gives 16 characters, matching VARCHAR(16). Day-first strings do not sort by
		// time, so compare them as dates rather than as text.
		values.put("FECHA", AppHelper.formatDate(cal, "dd/MM/yyyy HH:mm"));
		
		// Inserta el registro de log
		db.insert("SINCRONIZACION", null, values);
		db.close();
	}
	
	// Borra el historial de una tabla
	public void deleteSync(String table) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("SINCRONIZACION", "TABLA = ?", new String[] { String.valueOf(table) });
		db.close();
	}
	
	// Ultima fecha de sincronizacion de una tabla
	public String getLastSync(String table) {
		
		// Fallback used when no row exists, the stored date is empty, or the read fails. A NULL
		// FECHA makes isEmpty throw, and the catch then also gives this value.
		String result = "01/01/2000 00:01";
		try {
			// Busca la fecha de sincronizacion
			String query = "SELECT FECHA FROM SINCRONIZACION WHERE TABLA = ?";
			// There is no ORDER BY. If logSync has added several rows for one table, which date
			// comes first is unspecified.
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(table) });
			
			// Ultima fecha de sincronizacion
			if(cursor.moveToFirst()) result = cursor.getString(0);
			cursor.close();
			db.close();
			
			// Si no tiene fecha de sincronizacion se usa la fecha minima
			if(result.isEmpty()) result = "01/01/2000 00:01";
			
		} catch(Exception ex) { result = "01/01/2000 00:01"; }
		
		// Retorna la fecha
		return result;
	}
	
	// Actualiza una fecha de una sincronizacion
	public void updateSyncDate(int id) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		Calendar cal = Calendar.getInstance();
		
		ContentValues values = new ContentValues();
		values.put("FECHA", AppHelper.formatDate(cal, "dd/MM/yyyy HH:mm"));
		db.update("SINCRONIZACION", values, "ID = " + id , null);
		db.close();
	}
	
	// Indica si existe un transbordo con el codigo dado
	public boolean hasTransfer(int code) {
		
		boolean result = false;
		try {
			// Busca el transbordo
			String query = "SELECT ID FROM TRANSBORDOS WHERE CODIGO = " + code;
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, null);
			// Looks up by CODIGO, not by the local ID column, matching updateTransfer and
			// getTransfer.
			result = cursor.moveToFirst();
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = false; }
		
		return result;
	}
		
	// Obiene imagenes por tipo de seccion
	public ArrayList<Foto> getImagesBySection(String section) {
		
		ArrayList<Foto> result = new ArrayList<Foto>();
		try {
			// Lista de imagenes
			String query = "SELECT * FROM IMAGENES WHERE SECCION = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(section) });
			
			if(cursor.moveToFirst()) {
				do {
					// Obiene una imagen en el directorio
					Foto foto = new Foto(cursor.getInt(0), cursor.getInt(1), 
										       cursor.getString(2), cursor.getString(3), 
										       cursor.getInt(4), "", 
										       cursor.getString(6));
					
					result.add(foto);
				
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = new ArrayList<Foto>(); }
		
		return result;
	}
	
	// Obiene las imagenes cuya seccion empieza por un prefijo
	public ArrayList<Foto> getImagesBySectionPrefix(String prefix) {
		
		ArrayList<Foto> result = new ArrayList<Foto>();
		try {
			// Lista de imagenes
			String query = "SELECT * FROM IMAGENES WHERE SECCION LIKE ?";
			SQLiteDatabase db = this.getReadableDatabase();
			// The % suffix turns this into a prefix match: "AB" matches "AB" and "AB1". Any % or _
			// inside prefix also acts as a wildcard, and SQLite LIKE ignores ASCII case by
			// default.
			Cursor cursor = db.rawQuery(query, new String[] { prefix + "%" });
			
			if(cursor.moveToFirst()) {
				do {
					// Obiene una imagen en el directorio
					Foto foto = new Foto(cursor.getInt(0), cursor.getInt(1), 
										       cursor.getString(2), cursor.getString(3), 
										       cursor.getInt(4), cursor.getString(5), 
										       cursor.getString(6));
					
					result.add(foto);
				
				} while (cursor.moveToNext());
			}
			
			cursor.close();
			db.close();
		}
		catch(Exception ex) { result = new ArrayList<Foto>(); }
		
		return result;
	}
	
	// Cerrar correctamente la conexion
	public void closeDatabase() {
		
		// May open the database only to close it again when it was not already open.
		SQLiteDatabase db = this.getReadableDatabase();
		if(db != null && db.isOpen()) db.close();
	}
}
