/*
 * Plays a Solo game on the app launched under Robolectric and drives the board through the game's
 * static state: _k[x][y] holds the tile number at x and y from 1 to 5, 0 marks the empty cell, and
 * tile t is the view _picture1[t - 1]. The static helpers read the centre 3 by 3 cells as colour
 * codes, build Obiettivo and Schema messages and feed them to the game's handlers, so
 * OnlineGameTest uses them too. One test checks that a slide moves the tiles and counts one move.
 * The other checks that the check fails on a wrong centre and wins on a matching one.
 */
package com.obvenor.rubiksrace;

import static com.obvenor.rubiksrace.gamerubiksracesimple._k;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BALayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoloGameTest {
	gamerubiksracesimple game;
	Device device;

	void open() throws Exception {
		device = new Device().setting("link", "ws://127.0.0.1:1/Rubik").launch();
		device.click(device.find("Solo"));
		game = gamerubiksracesimple.mostCurrent;
	}

	BALayout.LayoutParams place(int x, int y) {
		return (BALayout.LayoutParams) game._picture1[_k[x][y] - 1].getObject().getLayoutParams();
	}

	@Test
	public void aSlideMovesTheTilesAndCountsOneMove() throws Exception {
		open();
		assertEquals(3, main._tipogioco);
		assertTrue("no tile in its solved cell", gamerubiksracesimple._mescolate());
		java.util.Map<Object, Integer> targetColours = new java.util.HashMap<>();
		for (anywheresoftware.b4a.objects.PanelWrapper target : game._obiettivi)
			assertTrue(targetColours.merge(target.getBackground(), 1, Integer::sum) <= 3);
		gamerubiksracesimple._cellavuota();
		// _cellavuota leaves the empty cell's coordinates in _kx and _ky.
		int ex = gamerubiksracesimple._kx, ey = gamerubiksracesimple._ky;
		// Picks a tile two cells from the empty one along x, toward the board's middle. With the
		// empty cell at x=1 the tile is at x=3 and step is -1, so the tile between sits at x=2;
		// touching it slides both tiles one cell toward the empty cell.
		int x = ex >= 3 ? ex - 2 : ex + 2, step = Integer.signum(ex - x);
		int touched = _k[x][ey], between = _k[x + step][ey];
		// The top of the cell between is taken now so the test can check that the touched tile
		// lands exactly in that cell.
		int top = place(x + step, ey).top;
		device.touch(game._picture1[touched - 1].getObject());
		assertEquals(1, gamerubiksracesimple._mosse);
		assertEquals("1", game._label3.getText());
		assertEquals(0, _k[x][ey]);
		assertEquals(touched, _k[x + step][ey]);
		assertEquals(between, _k[ex][ey]);
		assertEquals(top, place(x + step, ey).top);
		// This tile lies in the old empty column but on another row, so it is in line with neither
		// coordinate of the new empty cell, and touching it must not count a move.
		device.touch(game._picture1[_k[ex][ey == 1 ? 2 : 1] - 1].getObject());
		assertEquals(1, gamerubiksracesimple._mosse);
		// After 2.1 s of run time the clock must read 00:02.
		device.run(2100);
		assertEquals("00:02", game._label1.getText());
	}

	/** Colour codes (1 blue to 6 yellow) of the board's centre, as the target lists them; 0 for the empty cell. */
	static int[] centre(gamerubiksracesimple game) {
		// The list order makes blue 1 through yellow 6 after indexOf + 1; a background missing
		// from the list would give 0, as the empty cell does.
		java.util.List<Object> colours = java.util.Arrays.asList(game._bkblue.getObject(), game._bkgreen.getObject(), game._bkorange.getObject(), game._bkred.getObject(), game._bkwhite.getObject(), game._bkyellow.getObject());
		int[] codes = new int[9];
		for (int cell = 0; cell < 9; cell++) {
			// Cells run row by row through the centre: cell 0 is _k[2][2], cell 4 is _k[3][3] and
			// cell 5 is _k[3][4].
			int tile = _k[2 + cell / 3][2 + cell % 3];
			codes[cell] = tile == 0 ? 0 : colours.indexOf(game._picture1[tile - 1].getBackground()) + 1;
		}
		return codes;
	}

	static void target(int[] codes) throws Exception {
		// For example, nine 1s give "Obiettivo:1;1;1;1;1;1;1;1;1;" with a trailing semicolon.
		StringBuilder target = new StringBuilder("Obiettivo:");
		for (int code : codes)
			target.append(code).append(';');
		gamerubiksracesimple._obiettivodaadmin(target.toString());
	}

	/** Moves the empty cell out of the centre, then sets the target to the centre's colours. */
	static void matchTheCentre(Device device, gamerubiksracesimple game) throws Exception {
		gamerubiksracesimple._cellavuota();
		int ex = gamerubiksracesimple._kx, ey = gamerubiksracesimple._ky;
		// When the empty cell is inside the centre, touching the tile at x=1 on its row moves the
		// empty cell to x=1, out of the centre, and the clock is then run for 2 s.
		if (ex >= 2 && ex <= 4 && ey >= 2 && ey <= 4)
			device.touch(game._picture1[_k[1][ey] - 1].getObject()).run(2000);
		target(centre(game));
	}

	/** Applies the board and target that the other side got to the game's own: nothing may change. */
	static void assertTheOtherSideGot(gamerubiksracesimple game, String schema, String target) throws Exception {
		// Each column is cloned, because the handlers may write _k in place, and a shared array
		// would always compare equal to itself.
		int[][] board = new int[8][];
		Object[] targets = new Object[9];
		for (int x = 0; x < 8; x++)
			board[x] = _k[x].clone();
		for (int i = 0; i < 9; i++)
			targets[i] = game._obiettivi[i].getBackground();
		gamerubiksracesimple._schemadaadmin(schema);
		gamerubiksracesimple._obiettivodaadmin(target);
		for (int x = 1; x <= 5; x++)
			assertTrue("the board that the other side got is this one", java.util.Arrays.equals(board[x], _k[x]));
		for (int i = 0; i < 9; i++)
			assertSame("the target that the other side got is this one", targets[i], game._obiettivi[i].getBackground());
	}

	/** A Schema message: the empty cell at 1,1 and tile t at t % 5 + 1, t / 5 + 1, which no board starts with. */
	static String schema() {
		// Tile t goes to t % 5 + 1, t / 5 + 1: tile 1 to 2,1, tile 5 to 1,2 and tile 24 to 5,5.
		// Together with the empty cell at 1,1 this fills each of the 25 cells once.
		StringBuilder schema = new StringBuilder("Schema:1,1;");
		for (int tile = 1; tile <= 24; tile++)
			schema.append(tile % 5 + 1).append(',').append(tile / 5 + 1).append(';');
		return schema.toString();
	}

	static void assertTheBoardIsTheSchemas() {
		assertEquals(0, _k[1][1]);
		for (int tile = 1; tile <= 24; tile++)
			assertEquals(tile, _k[tile % 5 + 1][tile / 5 + 1]);
	}

	int ringTile() {
		// The tile at 1,1, or at 5,5 when 1,1 is empty, always lies outside the centre.
		return (_k[1][1] > 0 ? _k[1][1] : _k[5][5]) - 1;
	}

	@Test
	public void theCheckFailsOnAWrongCentreAndWinsOnAMatchingOne() throws Exception {
		open();
		int[] codes = centre(game);
		// Moves the first centre code to the next colour, with 6 wrapping to 1 and an empty cell's
		// 0 becoming 1, so the target cannot match.
		codes[0] = codes[0] % 6 + 1;
		target(codes);
		device.click(game._label2.getObject());
		assertTrue(game._pfail.getVisible());
		assertFalse(game._pwin.getVisible());
		assertTrue(game._triste.getVisible());
		// While the fail panel shows, the ring tile is hidden, and tapping the sad face brings it
		// back.
		assertFalse(game._picture1[ringTile()].getVisible());
		device.click(game._triste.getObject());
		assertFalse(game._pfail.getVisible());
		assertTrue(game._picture1[ringTile()].getVisible());

		matchTheCentre(device, game);
		device.click(game._label2.getObject());
		assertTrue(game._pwin.getVisible());
		assertFalse(game._pfail.getVisible());
		device.touch(game._pwin.getObject());
		assertFalse(game._pwin.getVisible());
		// Touching the win panel closes it and sets the move count back to 0.
		assertEquals(0, gamerubiksracesimple._mosse);
		assertTrue(game._picture1[ringTile()].getVisible());
	}
}
