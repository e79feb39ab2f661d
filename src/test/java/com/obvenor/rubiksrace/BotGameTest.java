/*
 * Plays against the bot under Robolectric. open starts a fresh process, presses Bot and checks
 * mode 6, the opponent's name and its mirror grid. untilTheBotFinishes advances the clock a second
 * at a time until the bot has finished. In the first test the bot finishes first and the player
 * then wins by matching the centre. In the second the player makes 150 moves, checks first, waits
 * for the bot and loses.
 */
package com.obvenor.rubiksrace;

import static com.obvenor.rubiksrace.SoloGameTest.matchTheCentre;
import static com.obvenor.rubiksrace.gamerubiksracesimple._k;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BotGameTest {
	gamerubiksracesimple game;
	Device device;

	void open() throws Exception {
		device = new Device().setting("link", "ws://127.0.0.1:1/Rubik").launch();
		device.click(device.find("Bot"));
		game = gamerubiksracesimple.mostCurrent;
		assertEquals(6, main._tipogioco);
		assertEquals("Bot", game._label5.getText());
		assertTrue(game._label5.getVisible() && game._opponent[4].getVisible());
	}

	/** Runs until the bot has lit every cell of the mirror and sent Fine. */
	void untilTheBotFinishes() {
		// At most 300 simulated seconds; the assertion after the loop fails if the bot is still
		// playing by then.
		for (int second = 0; second < 300 && !gamerubiksracesimple._luirisolto; second++)
			device.run(1000);
		assertTrue(gamerubiksracesimple._luirisolto);
		// No mirror cell may keep the empty background.
		for (anywheresoftware.b4a.objects.PanelWrapper cell : game._opponent)
			assertNotSame(game._bknull.getObject(), cell.getBackground());
	}

	@Test
	public void theBotFinishesThenThePlayersCheckDecidesTheWinner() throws Exception {
		open();
		untilTheBotFinishes();
		assertEquals("he finished and you?", game._label4.getText());
		// The move count must not change over 5 more seconds, so the bot stops after Fine.
		int botMoves = game._bot._botmosse;
		device.run(5000);
		assertEquals("the bot stops after Fine", botMoves, game._bot._botmosse);
		matchTheCentre(device, game);
		device.click(game._label2.getObject());
		assertTrue(game._pwin.getVisible());
		assertEquals("You WIN!!!!", game._label4.getText());
		// Pausing the game ends the match, and the mode must be solo afterwards.
		device.top().pause();
		assertEquals("Uscito turns the game solo", 3, main._tipogioco);
	}

	@Test
	public void aPlayerWhoChecksFirstWaitsForTheBotAndLosesWithManyMoves() throws Exception {
		open();
		gamerubiksracesimple._cellavuota();
		// nx is one step from ex: 2 when ex is 1, else ex-1.
		int ex = gamerubiksracesimple._kx, ey = gamerubiksracesimple._ky, nx = ex == 1 ? 2 : ex - 1;
		// Touches alternate between the pieces whose codes sit at (nx, ey) and (ex, ey) in _k;
		// each counts as a move, so 150 touches give 150 moves.
		for (int i = 0; i < 150; i++)
			device.touch(game._picture1[_k[i % 2 == 0 ? nx : ex][ey] - 1].getObject());
		assertEquals(150, gamerubiksracesimple._mosse);
		matchTheCentre(device, game);
		device.click(game._label2.getObject());
		assertEquals("Waiting for his score", game._label4.getText());
		assertFalse(game._pwin.getVisible() || game._pfail.getVisible());
		// The player checked first, so the result appears only once the bot has finished.
		untilTheBotFinishes();
		assertTrue(game._pfail.getVisible());
		assertEquals("You Lose....try again", game._label4.getText());
	}
}
