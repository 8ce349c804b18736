// Stand-in for the WAP server: a small working replacement on the JDK's HttpServer at 127.0.0.1. It
// answers the app's JSON posts (and the multipart upload) under /wap/NAME from an in-memory state
// loaded from the seed file (system property wap.seed, default stubs/wapserver/seed.json).
// Records carry a modification time, so servicioswap and eliminacioneswap answer "since FECHA".
package wapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WapServer {

	static final String OUT = "yyyy-MM-dd'T'HH:mm:ss", APP = "dd/MM/yyyy HH:mm";
	static final String[] SERVICE = { "c=ID", "s=FECHAINICIO", "l=FECHAFIN", "ls=LUGARINICIO", "ll=LUGARFIN", "ki=KMINICIO",
			"kf=KMFIN", "e=ESTADO", "t=TAREAS", "ti=TIPO", "ct=CODTIR", "r=REFERENCIA" };
	static final String[] TASK = { "c=ID", "cs=CODSER", "t=TIPO", "fi=FECHAINICIO", "ff=FECHAFIN", "fr=FECHAREAL", "l=LUGAR",
			"f=FINALIZADO", "la=LATITUD", "lo=LONGITUD", "o=ORIGEN" };
	static final String[] DETAIL = { "T=TIPO", "FI=FECHAINICIO", "FF=FECHAFIN", "FR=FECHAREAL", "nlug=LUGAR", "d1=DIRECCION1",
			"d2=DIRECCION2", "cp=CP", "po=POBLACION", "pr=PROVINCIA", "pa=PAIS", "C=CONTACTO", "R=REFERENCIA", "NM1=MERCANCIA1",
			"PE1=PESO1", "NE1=ENVASE1", "NUE1=ENVASES1", "V1=VOLUMEN1", "NM2=MERCANCIA2", "PE2=PESO2", "NE2=ENVASE2",
			"NUE2=ENVASES2", "V2=VOLUMEN2", "D=DOCUMENTOS" };

	final HttpServer http;
	final List<JSONObject> users = new ArrayList<>(), services = new ArrayList<>(), tasks = new ArrayList<>(),
			transfers = new ArrayList<>(), incidents = new ArrayList<>(), files = new ArrayList<>(), removals = new ArrayList<>();
	final Map<String, JSONObject> sessions = new HashMap<>();
	final Map<Integer, byte[]> fileBytes = new HashMap<>();
	final Map<String, JSONObject> lastRequests = new HashMap<>();
	JSONObject types;
	int nextId = 1000;
	byte[] upload;

	WapServer(int port) throws IOException, JSONException {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("wap.seed",
				"stubs/wapserver/seed.json"))), StandardCharsets.UTF_8));
		load(seed, "usuarios", users);
		load(seed, "servicios", services);
		load(seed, "tareas", tasks);
		load(seed, "transbordos", transfers);
		types = seed.getJSONObject("tiposgd");
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/wap/", this::handle);
		http.start();
	}

	public static WapServer start(int port) {
		try {
			return new WapServer(port);
		} catch (Exception e) {
			throw new IllegalStateException("WAP server not started: " + e, e);
		}
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/wap/";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
	}

	/** The last request received by an endpoint (multipart: its text fields), or null. */
	public synchronized JSONObject lastRequest(String endpoint) {
		return lastRequests.get(endpoint);
	}

	public synchronized int fileCount() {
		return files.size();
	}

	public synchronized byte[] file(int id) {
		return fileBytes.get(id);
	}

	public synchronized JSONObject service(int id) {
		return find(services, "ID", id);
	}

	public synchronized JSONObject task(int id) {
		return find(tasks, "ID", id);
	}

	/** Removes a service with its tasks and pickup/drop, as the office would; eliminacioneswap reports it. */
	public synchronized void removeService(int id) {
		JSONObject s = find(services, "ID", id);
		if (s == null)
			return;
		for (JSONObject t : tasksOf(id))
			removeTask(t.optInt("ID"));
		services.remove(s);
		transfers.remove(find(transfers, "CODIGO", id));
		removed("SERVICIOS", id, s.optString("USUARIO"));
	}

	public synchronized void removeTask(int id) {
		JSONObject t = find(tasks, "ID", id);
		JSONObject s = t == null ? null : find(services, "ID", t.optInt("CODSER"));
		if (t != null) {
			tasks.remove(t);
			removed("TAREAS", id, s == null ? "" : s.optString("USUARIO"));
		}
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(5);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Object answer;
		int status = 200;
		try {
			upload = null;
			JSONObject q = type != null && type.startsWith("multipart/") ? multipart(body, type)
					: new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
			lastRequests.put(name, q);
			answer = answer(name, q);
			if (answer == null) {
				status = 404;
				answer = error("Servicio desconocido: " + name);
			}
		} catch (Exception e) {
			answer = error("Petición no válida: " + e.getMessage());
		}
		byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	Object answer(String name, JSONObject q) throws Exception {
		if (name.equals("login")) {
			for (JSONObject u : users)
				if (u.optString("CODIGO").equals(q.optString("CODIGO")) && u.optString("TELEFONO").equals(q.optString("TELEFONO"))) {
					String token = UUID.randomUUID().toString();
					sessions.put(token, u);
					return new JSONObject().put("Token", token).put("Nombre", u.optString("NOMBRE")).put("Tipo", u.optString("TIPO"));
				}
			return error("El código o el teléfono no son correctos");
		}
		JSONObject user = sessions.get(q.optString("TOKEN"));
		if (user == null)
			return error("La sesión no es válida, identifíquese de nuevo");
		String me = user.optString("CODIGO");
		JSONObject ok = new JSONObject(), s, t, i, f;
		switch (name) {
		case "verificartelefono":
			return ok;
		case "registrarid":
			user.put("REGID", q.getString("REGID"));
			return ok;
		case "servicioswap": {
			long since = parse(q.getString("FECHA"), APP);
			JSONArray ss = new JSONArray(), ts = new JSONArray(), trs = new JSONArray();
			for (JSONObject x : services)
				if (x.optString("USUARIO").equals(me)) {
					if (x.optLong("_mod") >= since)
						ss.put(map(x, SERVICE));
					for (JSONObject y : tasksOf(x.optInt("ID")))
						if (y.optLong("_mod") >= since)
							ts.put(map(y, TASK));
					JSONObject tr = find(transfers, "CODIGO", x.optInt("ID"));
					if (tr != null && tr.optLong("_mod") >= since) {
						JSONObject c = new JSONObject(tr.toString());
						c.remove("_mod");
						trs.put(c);
					}
				}
			return new JSONObject().put("Servicios", ss).put("Tareas", ts).put("Transbordos", trs);
		}
		case "eliminacioneswap": {
			long since = parse(q.getString("FECHA"), APP);
			JSONArray a = new JSONArray();
			for (JSONObject r : removals)
				if (r.optString("_user").equals(me) && r.optLong("_mod") >= since)
					a.put(new JSONObject().put("TABLA", r.get("TABLA")).put("ID", r.get("ID")));
			return a;
		}
		case "actualizarservicio":
			if ((s = serviceOf(q.optInt("CODSER"), me)) == null)
				return error("El servicio no existe");
			String state = s.optString("ESTADO");
			switch (q.optString("TIPO")) {
			case "I":
				if (state.equals("F"))
					return error("El servicio ya está finalizado");
				s.put("FECHAINICIO", format(parse(q.getString("SALIDA"), APP))).put("KMINICIO", q.getInt("KMINI")).put("ESTADO", "I");
				break;
			case "F":
				if (state.equals(""))
					return error("El servicio no está iniciado");
				int km = q.getInt("KMFIN");
				if (km <= s.optInt("KMINICIO"))
					return error("Los kilómetros de fin deben ser superiores a los de inicio, que son " + s.optInt("KMINICIO"));
				long end = parse(q.getString("LLEGADA"), APP);
				if (end < parse(s.getString("FECHAINICIO"), OUT))
					return error("La llegada no puede ser anterior a la salida");
				s.put("FECHAFIN", format(end)).put("KMFIN", km).put("ESTADO", "F");
				break;
			case "S":
				for (JSONObject y : tasksOf(s.optInt("ID")))
					if (!y.optString("FINALIZADO").equals("S"))
						touch(y.put("FINALIZADO", "S").put("FECHAREAL", format(System.currentTimeMillis())));
				s.put("TAREAS", "S");
				break;
			case "P":
				if (!state.equals("F"))
					return error("El servicio no está finalizado");
				removeService(s.optInt("ID"));
				return ok;
			default:
				return error("Tipo de actualización no válido");
			}
			touch(s);
			return ok;
		case "resetearservicio":
			if ((s = serviceOf(q.optInt("CODSER"), me)) == null)
				return error("El servicio no existe");
			touch(s.put("ESTADO", "").put("FECHAINICIO", JSONObject.NULL).put("FECHAFIN", JSONObject.NULL).put("KMINICIO", 0).put("KMFIN", 0));
			return ok;
		case "actualizartarea": {
			if ((t = taskOf(q.optInt("CODTAR"), me)) == null)
				return error("La tarea no existe");
			s = find(services, "ID", t.optInt("CODSER"));
			if (s.optString("ESTADO").equals(""))
				return error("El servicio no está iniciado");
			String done = q.optString("FINALIZADO");
			if (!done.equals("S") && !done.equals("N"))
				return error("Estado de tarea no válido");
			String day = t.isNull("FECHAINICIO") ? format(System.currentTimeMillis()) : t.getString("FECHAINICIO");
			long real = parse(day.substring(0, 10) + "T" + q.getString("HORAREAL") + ":00", OUT);
			touch(t.put("FINALIZADO", done).put("FECHAREAL", done.equals("S") ? format(real) : JSONObject.NULL));
			String all = "S";
			for (JSONObject y : tasksOf(s.optInt("ID")))
				if (!y.optString("FINALIZADO").equals("S"))
					all = "N";
			if (!all.equals(s.optString("TAREAS")))
				touch(s.put("TAREAS", all));
			return ok;
		}
		case "datostarea":
			if ((t = taskOf(q.optInt("CODTAR"), me)) == null)
				return error("La tarea no existe");
			return map(t, DETAIL);
		case "nuevaincidencia":
		case "editarincidencia":
			if (taskOf(q.optInt("CODTAR"), me) == null)
				return error("La tarea no existe");
			if (name.equals("nuevaincidencia"))
				incidents.add(i = new JSONObject().put("ID", nextId++).put("_user", me));
			else if ((i = mine(incidents, q.optInt("CODINC"), me)) == null)
				return error("La incidencia no existe");
			i.put("CODTAR", q.getInt("CODTAR")).put("CONCEPTO", q.getString("CONCEPTO")).put("SOBRE", q.getString("SOBRE"))
					.put("FECHA", format(parse(q.getString("FECHA"), APP))).put("IMPORTE", q.getDouble("IMPORTE"))
					.put("OBSERVACIONES", q.optString("OBSERVACIONES"));
			return name.equals("nuevaincidencia") ? new JSONObject().put("ID", i.getInt("ID")) : ok;
		case "eliminarincidencia":
			if ((i = mine(incidents, q.optInt("CODINC"), me)) == null)
				return error("La incidencia no existe");
			incidents.remove(i);
			return ok;
		case "tiposgd":
			return types.has(q.optString("TIPO")) ? new JSONArray(types.getJSONArray(q.getString("TIPO")).toString())
					: error("Tipo de documento no válido");
		case "nuevoarchivo":
		case "editararchivo":
			if (upload == null || upload.length == 0)
				return error("No se ha recibido el archivo");
			if (q.optString("TIPO").equals("T") && taskOf(Integer.parseInt(q.optString("CODIGO", "0")), me) == null)
				return error("La tarea no existe");
			if (!hasType(q.optString("CLASE"), Integer.parseInt(q.optString("CODGD", "0"))))
				return error("Tipo de documento no válido");
			if (name.equals("nuevoarchivo"))
				files.add(f = new JSONObject().put("ID", nextId++).put("_user", me));
			else if ((f = mine(files, Integer.parseInt(q.optString("CODARC", "0")), me)) == null)
				return error("El archivo no existe");
			for (String k : new String[] { "TIPO", "CODIGO", "CODGD", "SECCION", "DESCRIPCION", "CLASE", "ARCHIVO" })
				f.put(k, q.optString(k));
			fileBytes.put(f.getInt("ID"), upload);
			return name.equals("nuevoarchivo") ? new JSONObject().put("ID", f.getInt("ID")) : ok;
		case "eliminararchivo":
			if ((f = mine(files, q.optInt("CODARC"), me)) == null)
				return error("El archivo no existe");
			files.remove(f);
			fileBytes.remove(f.getInt("ID"));
			return ok;
		case "editararchivosin":
			if ((f = mine(files, q.optInt("CODARC"), me)) == null)
				return error("El archivo no existe");
			if (!hasType(f.optString("CLASE"), q.optInt("CODGD")))
				return error("Tipo de documento no válido");
			f.put("CODGD", String.valueOf(q.getInt("CODGD")));
			return ok;
		default:
			return null;
		}
	}

	/** Text parts become string fields; the file part's bytes go to upload and its file name to the field. */
	JSONObject multipart(byte[] body, String type) throws JSONException {
		byte[] sep = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
		JSONObject q = new JSONObject();
		for (int at = indexOf(body, sep, 0), next; at >= 0; at = next) {
			int head = at + sep.length + 2;
			next = indexOf(body, sep, head);
			int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
			if (next < 0 || split < 0 || split > next)
				break;
			String headers = new String(body, head, split - head, StandardCharsets.UTF_8);
			byte[] value = java.util.Arrays.copyOfRange(body, split + 4, next - 2);
			String field = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				upload = value;
				q.put(field, headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
			} else
				q.put(field, new String(value, StandardCharsets.UTF_8));
		}
		return q;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	void load(JSONObject seed, String key, List<JSONObject> into) throws JSONException {
		JSONArray a = seed.getJSONArray(key);
		for (int n = 0; n < a.length(); n++) {
			JSONObject o = a.getJSONObject(n);
			for (Iterator<String> k = o.keys(); k.hasNext();) {
				String name = k.next();
				// Seed dates "D+n HH:mm" are n days from today at that time.
				if (name.startsWith("FEC") && o.optString(name).startsWith("D")) {
					String[] v = o.getString(name).substring(1).split(" ");
					Calendar c = Calendar.getInstance();
					c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(v[0].replace("+", "")));
					c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(v[1].substring(0, 2)));
					c.set(Calendar.MINUTE, Integer.parseInt(v[1].substring(3)));
					c.set(Calendar.SECOND, 0);
					o.put(name, format(c.getTimeInMillis()));
				}
			}
			into.add(touch(o));
		}
	}

	static JSONObject map(JSONObject from, String[] keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys)
			o.put(k.substring(0, k.indexOf('=')), from.has(k.substring(k.indexOf('=') + 1)) ? from.get(k.substring(k.indexOf('=') + 1)) : JSONObject.NULL);
		return o;
	}

	List<JSONObject> tasksOf(int service) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject t : tasks)
			if (t.optInt("CODSER") == service)
				l.add(t);
		return l;
	}

	JSONObject serviceOf(int id, String user) {
		JSONObject s = find(services, "ID", id);
		return s != null && s.optString("USUARIO").equals(user) ? s : null;
	}

	JSONObject taskOf(int id, String user) {
		JSONObject t = find(tasks, "ID", id);
		return t != null && serviceOf(t.optInt("CODSER"), user) != null ? t : null;
	}

	static JSONObject mine(List<JSONObject> l, int id, String user) {
		JSONObject o = find(l, "ID", id);
		return o != null && o.optString("_user").equals(user) ? o : null;
	}

	static JSONObject find(List<JSONObject> l, String key, int id) {
		for (JSONObject o : l)
			if (o.optInt(key) == id)
				return o;
		return null;
	}

	boolean hasType(String clase, int code) {
		JSONArray a = types.optJSONArray(clase);
		for (int n = 0; a != null && n < a.length(); n++)
			if (a.optJSONObject(n).optInt("CODIGO") == code)
				return true;
		return false;
	}

	void removed(String table, int id, String user) {
		try {
			removals.add(touch(new JSONObject().put("TABLA", table).put("ID", id).put("_user", user)));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject touch(JSONObject o) throws JSONException {
		return o.put("_mod", System.currentTimeMillis());
	}

	static JSONObject error(String message) {
		try {
			return new JSONObject().put("Error", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static long parse(String date, String pattern) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		return f.parse(date).getTime();
	}

	static String format(long time) {
		return new SimpleDateFormat(OUT).format(new Date(time));
	}
}
