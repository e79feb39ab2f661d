/*
 * Plays online matches between the app, launched under Robolectric as Alice, and Bob, a plain
 * websocket client, through a game server started on a free local port. Before each test, Bob logs
 * in, the app connects, Alice goes Online, and her user list must hold Bob alone. After each test,
 * Bob and the server close and the test waits for the app's socket to drop. relayedToBob reads
 * what the server passed on to Bob, and bobSends makes Bob send a Device_MSG event with a phase
 * and a value, so each test can act as Bob and check what reached him.
 */
package com.obvenor.rubiksrace;

import static com.obvenor.rubiksrace.gamerubiksracesimple._k;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {
	GameServer server;
	int port;
	Device device;
	/** The second player: a plain websocket client that keeps what the server sends it. */
	WebSocketClient bob;
	/**
	 * The client's own thread adds to this list while the test thread reads it, so every access
	 * locks on the list.
	 */
	final List<String> toBob = new ArrayList<>();

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port; it is read and the socket closed at once so the
		// server can bind that port itself.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		server = new GameServer(port);
		server.start();
		bob = new WebSocketClient(URI.create("ws://127.0.0.1:" + port + "/Rubik")) {
			public void onOpen(ServerHandshake handshake) {
			}

			public void onMessage(String message) {
				synchronized (toBob) {
					toBob.add(message);
				}
			}

			public void onClose(int code, String reason, boolean remote) {
			}

			public void onError(Exception e) {
			}
		};
		// connectBlocking gives false while the server is not yet accepting; the loop retries
		// every 100 ms and ends only once a connection opens.
		for (boolean open = bob.connectBlocking(); !open; open = bob.reconnectBlocking())
			Thread.sleep(100);
		// Bob logs in before the app starts, so when Alice goes Online her list holds exactly one
		// name, Bob.
		bob.send("{\"event\":\"Login\",\"params\":{\"nome\":\"Bob\"}}");
		device = new Device().setting("link", "ws://127.0.0.1:" + port + "/Rubik").launch();
		device.until(() -> main.mostCurrent._lblstato.getText().equals("connected"));
		main.mostCurrent._txtnome.setText("Alice");
		device.click(device.find("Online"));
		device.until(() -> main.mostCurrent._lstutenti.getSize() == 1);
		assertEquals("Bob", main.mostCurrent._lstutenti.getObject().getItemAtPosition(0));
	}

	@After
	public void stop() throws Exception {
		bob.closeBlocking();
		server.stop(1000);
		// Waits until the app's websocket reports it is closed, so no connection from this test
		// stays open into the next.
		device.until(() -> !connessione._wsh._ws.getConnected());
	}

	/** The list that the server last relayed to Bob for the phase. */
	JSONArray relayedToBob(String phase) {
		synchronized (toBob) {
			try {
				// Scans newest first, so a phase relayed more than once gives its latest params;
				// null when no message matches.
				for (int i = toBob.size() - 1; i >= 0; i--) {
					JSONObject message = new JSONObject(toBob.get(i));
					// Only FasiGioco messages count, and params[1] holds the phase name; the tests
					// read the phase's value at params[2].
					if (message.getString("method").equals("FasiGioco") && message.getJSONArray("params").getString(1).equals(phase))
						return message.getJSONArray("params");
				}
			} catch (org.json.JSONException e) {
				throw new AssertionError(e);
			}
		}
		return null;
	}

	void bobSends(String phase, String value) throws Exception {
		bob.send(new JSONObject().put("event", "Device_MSG").put("params", new JSONObject().put("Fase", phase).put("Valore", value)).toString());
	}

	@Test
	public void aliceInvitesBobAndTheMatchRunsThroughTheRelayToAWinner() throws Exception {
		// Clicking row 0, Bob, invites him; the test then waits for the game screen and for the
		// target to be relayed to Bob.
		main.mostCurrent._lstutenti.getObject().performItemClick(null, 0, 0);
		device.until(() -> gamerubiksracesimple.mostCurrent != null && relayedToBob("Obiettivo") != null);
		gamerubiksracesimple game = gamerubiksracesimple.mostCurrent;
		// The inviting side gets game type 5; the invited side in the other test gets 4.
		assertEquals(5, main._tipogioco);
		assertEquals("Bob", game._label5.getText());
		// Applying the mescola and Obiettivo values that Bob got to Alice's own game must change
		// nothing, which shows Bob got her board and target.
		SoloGameTest.assertTheOtherSideGot(game, relayedToBob("mescola").getString(2), relayedToBob("Obiettivo").getString(2));

		// ControlloOK with value 4 marks Bob's cell 4 as right, so Alice's opponent panel 4 takes
		// the colour of her target cell 4, and cell 3, never reported, keeps the empty background.
		bobSends("ControlloOK", "4");
		device.until(() -> game._opponent[4].getBackground() == game._obiettivi[4].getBackground());
		assertSame(game._bknull.getObject(), game._opponent[3].getBackground());
		// After Bob's Fine the label says he has finished; Alice then matches her centre to the
		// target and presses label2, the check, which wins.
		bobSends("Fine", "Fine:30000,20");
		device.until(() -> game._label4.getText().equals("he finished and you?"));
		SoloGameTest.matchTheCentre(device, game);
		device.click(game._label2.getObject());
		assertTrue(game._pwin.getVisible());
		// Alice's win sends Bob a Perso phase and a Fine phase whose value starts with "Fine:".
		device.until(() -> relayedToBob("Perso") != null);
		assertTrue(relayedToBob("Fine").getString(2).startsWith("Fine:"));
	}

	@Test
	public void bobInvitesAliceAndHisPhasesTakeEffectOnHerBoard() throws Exception {
		bob.send("{\"event\":\"Invita\",\"params\":{\"nome\":\"Alice\"}}");
		device.until(() -> gamerubiksracesimple.mostCurrent != null);
		gamerubiksracesimple game = gamerubiksracesimple.mostCurrent;
		assertEquals(4, main._tipogioco);
		// As the invited side, Alice sends no mescola of her own; the board and the target come
		// from Bob.
		assertEquals(null, relayedToBob("mescola"));
		bobSends("mescola", SoloGameTest.schema());
		// Codes 1, 2 and 6 are blue, green and yellow in the order that SoloGameTest.centre uses,
		// so the nine target cells must show blue1, green1 and yellow1, three of each.
		bobSends("Obiettivo", "Obiettivo:1;1;1;2;2;2;6;6;6;");
		Object[] target = {game._bkblue1.getObject(), game._bkblue1.getObject(), game._bkblue1.getObject(), game._bkgreen1.getObject(), game._bkgreen1.getObject(), game._bkgreen1.getObject(), game._bkyellow1.getObject(), game._bkyellow1.getObject(), game._bkyellow1.getObject()};
		device.until(() -> _k[1][1] == 0 && java.util.stream.IntStream.range(0, 9).allMatch(i -> game._obiettivi[i].getBackground() == target[i]));
		SoloGameTest.assertTheBoardIsTheSchemas();
		bobSends("Ping", "0");
		device.until(() -> relayedToBob("Pong") != null);
		// Target cell 2 is blue, so ControlloOK paints opponent cell 2 blue1 and the following
		// ControlloFalse clears it back to the empty background.
		bobSends("ControlloOK", "2");
		device.until(() -> game._opponent[2].getBackground() == game._bkblue1.getObject());
		bobSends("ControlloFalse", "2");
		device.until(() -> game._opponent[2].getBackground() == game._bknull.getObject());
		bobSends("Vinto", "");
		device.until(() -> game._pwin.getVisible());
		// After Bob's Uscito Alice is left alone and the game type falls back to 3, the value a
		// Solo game has.
		bobSends("Uscito", "");
		device.until(() -> game._label4.getText().equals("you're left alone"));
		assertEquals(3, main._tipogioco);
	}
}
