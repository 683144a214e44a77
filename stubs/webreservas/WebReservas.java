/*
 * Serves every page from in-memory maps that the constructor fills, one record type per line of a
 * pipe-separated data file. An unknown line type stops loading with an IOException. One
 * synchronized handler answers all requests, one at a time, and maps the JSESSIONID cookie set by
 * login to a DNI. Every path other than login, search, the state file and the pools needs that
 * session. Errors are thrown as ErrorWeb and rendered as an error div with status 200. restart
 * stops the previous instance and loads a fresh one, which drops bookings made since it started.
 */
package webreservas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the outside parts the app talks to: the municipal booking website and the app's
 * state file. A small web server on the JDK alone, loaded from stubs/webreservas.txt, that keeps the
 * bookings in memory and works out every page from that state. Started by the README's start
 * command and by the tests, on localhost at the port of the app's url_base setting.
 * Run: java stubs/webreservas/WebReservas.java [port] [data file]
 */
public class WebReservas {

    static class Complejo { String nombre, lugar; int abre, cierra; }
    static class Pista { String id, deporte, nombre; Complejo complejo; }
    static class Reserva { int id; String dni; Pista pista; Date inicio; boolean luz; }
    static class Piscina { String id, nombre, horario; int aforo, banistas; }

    private final Map<String, String> usuarios = new HashMap<>();
    private final Map<String, int[]> precios = new HashMap<>();
    private final Map<String, Complejo> complejos = new HashMap<>();
    private final Map<String, Pista> pistas = new LinkedHashMap<>();
    private final List<Reserva> reservas = new ArrayList<>();
    private final Map<String, Piscina> piscinas = new LinkedHashMap<>();
    private final Map<String, String> sesiones = new HashMap<>();
    private String estado;
    private int primeraHora, ultimaHora, siguienteId = 1;
    private HttpServer server;

    private static WebReservas running;

    public WebReservas(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            switch (f[0]) {
                case "estado": estado = f[1]; break;
                case "usuario": usuarios.put(f[1], f[2]); break;
                case "deporte": precios.put(f[1], new int[]{centimos(f[2]), centimos(f[3])}); break;
                case "horas": primeraHora = Integer.parseInt(f[1]); ultimaHora = Integer.parseInt(f[2]); break;
                case "complejo":
                    Complejo c = new Complejo();
                    c.nombre = f[2]; c.lugar = f[3]; c.abre = Integer.parseInt(f[4]); c.cierra = Integer.parseInt(f[5]);
                    complejos.put(f[1], c);
                    break;
                case "pista":
                    Pista p = new Pista();
                    p.id = f[1]; p.complejo = complejos.get(f[2]); p.deporte = f[3]; p.nombre = f[4];
                    pistas.put(p.id, p);
                    break;
                case "reserva":
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(f[3]));
                    reservar(f[1], pistas.get(f[2]), inicio(cal.getTime(), Integer.parseInt(f[4])), "S".equals(f[5]));
                    break;
                case "piscina":
                    Piscina pi = new Piscina();
                    pi.id = f[1]; pi.nombre = f[2]; pi.aforo = Integer.parseInt(f[3]); pi.banistas = Integer.parseInt(f[4]); pi.horario = f[5];
                    piscinas.put(pi.id, pi);
                    break;
                default: throw new IOException("Línea desconocida en " + dataFile + ": " + line);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new WebReservas(args.length > 1 ? args[1] : "stubs/webreservas.txt").start(port);
        System.out.println("WebReservas en http://localhost:" + port + "/");
    }

    /**
     * Starts a fresh server, with the state of the data file, in place of the one this class
     * started before.
     */
    public static synchronized WebReservas restart(int port) throws IOException {
        if (running != null) {
            running.server.stop(0);
        }
        running = new WebReservas("stubs/webreservas.txt");
        running.start(port);
        return running;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String dni = sesiones.get(cookie(ex, "JSESSIONID"));
        String path = ex.getRequestURI().getPath();
        String body;
        try {
            if (path.equals("/estado.txt")) {
                send(ex, "text/plain", estado);
                return;
            } else if (path.equals("/login")) {
                body = login(ex, params.get("dni"), params.get("password"));
            } else if (path.equals("/buscar")) {
                body = buscar(dni, params.get("deporte"), params.get("lugar"), params.get("dia"));
            } else if (path.equals("/piscinas")) {
                body = piscinas();
            } else if (path.equals("/piscina")) {
                body = piscina(params.get("id"));
            } else if (dni == null) {
                throw new ErrorWeb("Sesión no iniciada. Identifícate con tu DNI y contraseña");
            } else if (path.equals("/info")) {
                body = info(params.get("clave"));
            } else if (path.equals("/reservar")) {
                Reserva slot = slot(params.get("clave"));
                Reserva r = reservar(dni, slot.pista, slot.inicio, "S".equals(params.get("luz")));
                body = "<div class=\"detalle\"><h2>Reserva realizada</h2>" + detalle(r) + "</div>";
            } else if (path.equals("/misreservas")) {
                body = misReservas(dni);
            } else if (path.equals("/reserva")) {
                body = "<div class=\"detalle\"><h2>Reserva</h2>" + detalle(reserva(dni, params.get("id"))) + "</div>";
            } else if (path.equals("/anular")) {
                Reserva r = reserva(dni, params.get("id"));
                if (!r.inicio.after(new Date())) {
                    throw new ErrorWeb("La reserva ya no se puede anular");
                }
                reservas.remove(r);
                body = "<div class=\"detalle\"><h2>Reserva anulada</h2>" + detalle(r) + "</div>";
            } else {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
        } catch (ErrorWeb e) {
            body = "<div class=\"error\">" + e.getMessage() + "</div>";
        }
        send(ex, "text/html", "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private String login(HttpExchange ex, String dni, String password) throws ErrorWeb {
        if (dni == null || password == null || !password.equals(usuarios.get(dni))) {
            throw new ErrorWeb("DNI o contraseña incorrectos");
        }
        String sesion = UUID.randomUUID().toString();
        sesiones.put(sesion, dni);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sesion + "; Path=/");
        return "<p class=\"usuario\">" + dni + "</p>";
    }

    /**
     * Every court of the sport at the place, each with the same grid of hours. A logged-in session
     * gets a booking key on each free hour that is still ahead.
     */
    private String buscar(String dni, String deporte, String lugar, String dia) throws ErrorWeb {
        Date fecha = fecha(dia);
        StringBuilder sb = new StringBuilder("<p class=\"dia\">" + dia + "</p>");
        for (Pista p : pistas.values()) {
            if (!p.deporte.equals(deporte) || !p.complejo.lugar.equals(lugar)) {
                continue;
            }
            sb.append("<div class=\"pista\"><span class=\"complejo\">").append(p.complejo.nombre)
                    .append("</span><span class=\"nombre\">").append(p.nombre).append("</span>");
            for (int h = primeraHora; h <= ultimaHora; h++) {
                Date inicio = inicio(fecha, h);
                String hora = String.format("%02d:00", h);
                if (h < p.complejo.abre || h >= p.complejo.cierra) {
                    sb.append("<span class=\"hora cerrada\">").append(hora).append("</span>");
                } else if (ocupante(p, inicio) != null) {
                    sb.append("<span class=\"hora ocupada\">").append(hora).append("</span>");
                } else if (dni != null && inicio.after(new Date())) {
                    sb.append("<span class=\"hora libre\" data-clave=\"").append(clave(p, inicio)).append("\">").append(hora).append("</span>");
                } else {
                    sb.append("<span class=\"hora libre\">").append(hora).append("</span>");
                }
            }
            sb.append("</div>");
        }
        if (sb.indexOf("class=\"pista\"") < 0) {
            throw new ErrorWeb("No hay instalaciones de ese deporte en ese lugar");
        }
        return sb.toString();
    }

    private String info(String clave) throws ErrorWeb {
        Reserva slot = slot(clave);
        if (ocupante(slot.pista, slot.inicio) != null) {
            throw new ErrorWeb("La instalación ya está reservada a esa hora");
        }
        int[] precio = precios.get(slot.pista.deporte);
        return "<span class=\"importe\">" + euros(precio[0]) + "</span><span class=\"suple1\">" + euros(precio[1]) + "</span>";
    }

    private Reserva reservar(String dni, Pista pista, Date inicio, boolean luz) throws ErrorWeb {
        if (ocupante(pista, inicio) != null) {
            throw new ErrorWeb("La instalación ya está reservada a esa hora");
        }
        Reserva r = new Reserva();
        r.id = siguienteId++; r.dni = dni; r.pista = pista; r.inicio = inicio; r.luz = luz;
        reservas.add(r);
        return r;
    }

    private String misReservas(String dni) {
        StringBuilder sb = new StringBuilder();
        for (Reserva r : reservas) {
            if (r.dni.equals(dni)) {
                sb.append("<div class=\"reserva\" data-id=\"").append(r.id).append("\" data-anulable=\"")
                        .append(r.inicio.after(new Date()) ? "S" : "N").append("\"><span class=\"complejo\">")
                        .append(r.pista.complejo.nombre).append("</span><span class=\"nombre\">").append(r.pista.nombre)
                        .append("</span><span class=\"inicio\">").append(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(r.inicio))
                        .append("</span><span class=\"importe\">").append(euros(importe(r))).append("</span></div>");
            }
        }
        return sb.toString();
    }

    private Reserva reserva(String dni, String id) throws ErrorWeb {
        for (Reserva r : reservas) {
            if (r.dni.equals(dni) && String.valueOf(r.id).equals(id)) {
                return r;
            }
        }
        throw new ErrorWeb("No existe la reserva " + id);
    }

    private String detalle(Reserva r) {
        return "<p>Nº de reserva: " + r.id + "</p><p>" + r.pista.complejo.nombre + " - " + r.pista.nombre + "</p><p>"
                + new SimpleDateFormat("dd/MM/yyyy 'a las' HH:mm").format(r.inicio) + "</p><p>Luz: " + (r.luz ? "sí" : "no")
                + "</p><p>Importe: " + euros(importe(r)) + " €</p>";
    }

    private String piscinas() {
        StringBuilder sb = new StringBuilder();
        for (Piscina p : piscinas.values()) {
            sb.append("<div class=\"piscina\" data-id=\"").append(p.id).append("\"><span class=\"nombre\">").append(p.nombre)
                    .append("</span><span class=\"ocupacion\">").append(ocupacion(p)).append("</span></div>");
        }
        return sb.toString();
    }

    private String piscina(String id) throws ErrorWeb {
        Piscina p = piscinas.get(id);
        if (p == null) {
            throw new ErrorWeb("No existe la piscina " + id);
        }
        return "<div class=\"detalle\"><h2>" + p.nombre + "</h2><p>Aforo máximo: " + p.aforo + " bañistas</p><p>Ocupación actual: "
                + ocupacion(p) + "</p><p>Plazas libres: " + (p.aforo - p.banistas) + "</p><p>Horario de baño: " + p.horario + "</p></div>";
    }

    private static String ocupacion(Piscina p) {
        return p.banistas + " de " + p.aforo + " bañistas (" + (p.banistas * 100 / p.aforo) + "%)";
    }

    private int importe(Reserva r) {
        int[] precio = precios.get(r.pista.deporte);
        return precio[0] + (r.luz ? precio[1] : 0);
    }

    private Reserva ocupante(Pista pista, Date inicio) {
        for (Reserva r : reservas) {
            if (r.pista == pista && r.inicio.equals(inicio)) {
                return r;
            }
        }
        return null;
    }

    /** A booking key names the court and the start: "pista-yyyyMMddHH". */
    private static String clave(Pista p, Date inicio) {
        return p.id + "-" + new SimpleDateFormat("yyyyMMddHH").format(inicio);
    }

    private Reserva slot(String clave) throws ErrorWeb {
        try {
            Reserva slot = new Reserva();
            slot.pista = pistas.get(clave.substring(0, clave.indexOf('-')));
            slot.inicio = new SimpleDateFormat("yyyyMMddHH").parse(clave.substring(clave.indexOf('-') + 1));
            if (slot.pista != null && slot.inicio.after(new Date())) {
                return slot;
            }
        } catch (ParseException | RuntimeException e) {
            // falls through to the error page
        }
        throw new ErrorWeb("La hora solicitada no se puede reservar");
    }

    private static Date fecha(String dia) throws ErrorWeb {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            sdf.setLenient(false);
            return sdf.parse(dia);
        } catch (ParseException | NullPointerException e) {
            throw new ErrorWeb("Fecha incorrecta: " + dia);
        }
    }

    private static Date inicio(Date dia, int hora) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dia);
        cal.set(Calendar.HOUR_OF_DAY, hora);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private static int centimos(String euros) {
        return Math.round(Float.parseFloat(euros.replace(',', '.')) * 100);
    }

    private static String euros(int centimos) {
        return String.format("%d,%02d", centimos / 100, centimos % 100);
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String c : header.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** An error the site shows on its page; reading the data file can also give one. */
    static class ErrorWeb extends IOException {
        ErrorWeb(String message) {
            super(message);
        }
    }
}
