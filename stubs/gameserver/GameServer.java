// Stand-in for the game server, which can't be had here: over Java-WebSocket, it keeps the
// connected players by name, lists the free ones, pairs an invitation and relays each paired
// player's game messages to the other.
package gameserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A player sends {"event": name, "params": {...}}: Login {nome}, Invita {nome} and Device_MSG
 * {Fase, Valore}. The server sends {"method": name, "params": [...]}: ConnessioneOk, ListaLiberi
 * (one map whose keys are the free players' names), GiocaCon (the partner's nome=... and
 * ValS=..., its address) and FasiGioco (the sender's name, the phase and the value).
 */
public class GameServer extends WebSocketServer {
	private final Map<WebSocket, String> names = new LinkedHashMap<WebSocket, String>();
	private final Map<WebSocket, WebSocket> partners = new HashMap<WebSocket, WebSocket>();

	public GameServer(int port) {
		super(new InetSocketAddress(port));
		setReuseAddr(true);
	}

	/** Starts the server on the port given, 13269 if none. */
	public static void main(String[] args) {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 13269);
		server.start();
		System.out.println("game server on port " + server.getPort());
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	@Override
	public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
		WebSocket partner = partners.remove(conn);
		if (partner != null) {
			partners.remove(partner);
			send(partner, "FasiGioco", new JSONArray().put(names.get(conn)).put("Uscito").put(""));
		}
		if (names.remove(conn) != null)
			listFree();
	}

	@Override
	public synchronized void onMessage(WebSocket conn, String text) {
		try {
			JSONObject message = new JSONObject(text);
			JSONObject params = message.getJSONObject("params");
			String event = message.getString("event");
			if (event.equals("Login")) {
				names.put(conn, params.getString("nome"));
				send(conn, "ConnessioneOk", new JSONArray().put(params.getString("nome")));
				listFree();
			} else if (event.equals("Invita")) {
				WebSocket other = byName(params.getString("nome"));
				if (other != null && other != conn && isFree(conn) && isFree(other)) {
					partners.put(conn, other);
					partners.put(other, conn);
					send(conn, "GiocaCon", player(other));
					send(other, "GiocaCon", player(conn));
					listFree();
				}
			} else if (event.equals("Device_MSG") && partners.containsKey(conn)) {
				String phase = params.getString("Fase");
				WebSocket partner = partners.get(conn);
				send(partner, "FasiGioco", new JSONArray().put(names.get(conn)).put(phase).put(params.optString("Valore")));
				if (phase.equals("Uscito")) {
					partners.remove(conn);
					partners.remove(partner);
					listFree();
				}
			}
		} catch (JSONException e) {
			System.out.println("not understood: " + text);
		}
	}

	private WebSocket byName(String name) {
		for (Map.Entry<WebSocket, String> player : names.entrySet()) {
			if (player.getValue().equals(name))
				return player.getKey();
		}
		return null;
	}

	private boolean isFree(WebSocket conn) {
		return names.containsKey(conn) && !partners.containsKey(conn);
	}

	/** The player as the app reads it: one "key=value" entry each. */
	private JSONArray player(WebSocket conn) {
		return new JSONArray().put("nome=" + names.get(conn)).put("ValS=" + conn.getRemoteSocketAddress()).put("ValI=0");
	}

	/** Sends every free player the free players' names. */
	private void listFree() {
		JSONObject free = new JSONObject();
		try {
			for (WebSocket conn : names.keySet()) {
				if (isFree(conn))
					free.put(names.get(conn), String.valueOf(conn.getRemoteSocketAddress()));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		for (WebSocket conn : names.keySet()) {
			if (isFree(conn))
				send(conn, "ListaLiberi", new JSONArray().put(free));
		}
	}

	private static void send(WebSocket conn, String method, JSONArray params) {
		if (!conn.isOpen())
			return;
		try {
			conn.send(new JSONObject().put("method", method).put("params", params).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		System.out.println("game server: " + e);
	}

	@Override
	public void onStart() {
	}
}
