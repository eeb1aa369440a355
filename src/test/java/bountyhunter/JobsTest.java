/*
 * Drives each job of the plug-in through typed console lines, with local YAML saving. Every test
 * starts its own server in a fresh folder and joins named players with just the permissions it
 * needs. It then checks the printed output together with the files in the plug-in's data folder.
 * Lines that begin with a player's name run as that player.
 */
package bountyhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Each job of the plug-in through the console, with local saving.
 */
public class JobsTest extends ConsoleTest {

	@Test
	public void startWritesItsFilesAndStopClosesOpenLists() throws Exception {
		assertTrue(start("Vault").contains("[BountyHunter] Enabled"));
		assertTrue(data("config.yml").exists() && data("messages.yml").exists() && data("permissions.yml").exists());
		// Editing the port checks that a hand edit survives the reload. Removing the dropHead line
		// checks that the reload writes the missing default back.
		setConfig("port: 3306", "port: 3307");
		setConfig("  dropHead: true\n", "");
		assertTrue(read("config.yml").contains("dropHead: true") && read("config.yml").contains("port: 3307"));
		run("join Bob", "join Alice bountyhunter.setbounty bountyhunter.list", "give Alice 100", "Alice /bounty Bob 50", "Alice /bounty list");
		// Stopping the server must close the list Alice opened just before.
		assertTrue(run("stop").contains("Alice closes Bounty List"));
	}

	@Test
	public void startWithoutVaultDisablesThePlugin() throws Exception {
		// Without Vault the start is aborted, so the enabled line never appears and /bounty stays
		// an unknown command.
		String started = start();
		assertTrue(started.contains("Vault not found"));
		assertFalse(started.contains("Enabled"));
		assertTrue(run("/bounty list").contains("Unknown command"));
	}

	@Test
	public void setBountyChecksPaysSavesAndComesBack() throws Exception {
		start("Vault");
		run("join Alice bountyhunter.setbounty", "join Bob", "join Carol bountyhunter.setbounty", "join Eve bountyhunter.exempt",
				"give Alice 500", "give Carol 500");
		// The bounty is paid at once: Alice's 500 drops to 400. Bob's file gets the owner and
		// amount in this key order.
		String set = run("Alice /bounty Bob 100", "balance Alice");
		assertTrue(set.contains("to Bob: Alice put a bounty of 100.0 on Bob"));
		assertTrue(set.contains("Alice has 400.0"));
		assertEquals("name: Bob\nuid: " + uuid("Bob") + "\nbountyownerid: " + uuid("Alice") + "\nbountyamount: 100.0\n",
				read("players/" + uuid("Bob") + ".yml"));

		// Each line hits one refusal: a second bounty on Bob, 5 under the minimum of 10, a
		// non-number, an unknown name, 1000 against Carol's 500, an exempt target, and a sender
		// without bountyhunter.setbounty. Carol's balance must stay 500 throughout.
		String refused = run("Carol /bounty Bob 50", "balance Carol", "Carol /bounty Bob 5", "Carol /bounty Bob abc",
				"Carol /bounty Nobody 100", "Carol /bounty Bob 1000", "Carol /bounty Eve 100", "Bob /bounty Carol 100");
		assertTrue(refused.contains("to Carol: Alice already put a bounty of 100.0 on this player"));
		assertTrue(refused.contains("Carol has 500.0"));
		assertTrue(refused.contains("The smallest bounty is 10"));
		assertTrue(refused.contains("Invalid bounty amount"));
		assertTrue(refused.contains("This player does not exist"));
		assertTrue(refused.contains("You do not have enough money"));
		assertTrue(refused.contains("This player cannot get a bounty"));
		assertTrue(refused.contains("to Bob: You do not have the permission"));

		run("join Dave");
		// A folder at the path of Dave's file makes the save fail. The set must then report the
		// error, charge nothing and leave Dave off the list.
		data("players/" + uuid("Dave") + ".yml").mkdirs();
		String unsaved = run("Carol /bounty Dave 100", "balance Carol", "/bounty list");
		assertTrue(unsaved.contains("An error occured while saving") && unsaved.contains("Carol has 500.0") && !unsaved.contains("Dave,"));
		data("players/" + uuid("Dave") + ".yml").delete();

		// After a reload Bob is still listed because he is online. After a restart nobody is
		// online, so the list stays empty until Bob joins and his file is loaded.
		assertTrue(run("reload", "/bounty list").contains("Wanted: Bob,"));
		run("stop");
		start("Vault");
		assertTrue(run("/bounty list").contains("There is no bounty"));
		assertTrue(run("join Bob", "/bounty list").contains("Wanted: Bob,"));
	}

	@Test
	public void listShowsPagesThatMoveAndKeepTheirItems() throws Exception {
		start("Vault");
		run("join Alice bountyhunter.setbounty bountyhunter.list", "join Bob", "give Alice 1000");
		assertTrue(run("Alice /bounty list").contains("There is no bounty"));
		assertTrue(run("Bob /bounty list").contains("to Bob: You do not have the permission"));
		// Sixty bounties of 10 need two pages. Page one has Exit and Next in slots 0 and 1, then
		// 52 heads up to slot 53.
		for (int i = 1; i <= 60; i++)
			run("join P" + i, "Alice /bounty P" + i + " 10");
		assertTrue(run("/bounty list").contains("Wanted: P1,P2,P3,"));

		String first = run("Alice /bounty list");
		assertTrue(first.contains("0: BANNER \"Exit\"\n  1: BANNER \"Next\"\n  2: SKULL_ITEM:3 of P1 \"P1 10.0\""));
		assertTrue(first.endsWith("53: SKULL_ITEM:3 of P52 \"P52 10.0\"\n"));
		// Next leads to page two: Previous in slot 0, then P53 to P60 in slots 1 to 8, and no Next
		// because the page is the last one.
		String second = run("click Alice 1");
		assertTrue(second.contains("0: BANNER \"Previous\"\n  1: SKULL_ITEM:3 of P53 \"P53 10.0\""));
		assertTrue(second.endsWith("8: SKULL_ITEM:3 of P60 \"P60 10.0\"\n") && !second.contains("Next"));
		assertTrue(run("click Alice 0").contains("2: SKULL_ITEM:3 of P1"));
		// Two clicks on a head must not take it, since every click inside an open list is
		// cancelled.
		assertFalse(run("click Alice 2", "click Alice 2").contains("takes"));
		// Previous has led back to page one, where slot 0 is Exit, so this click closes the list.
		assertTrue(run("click Alice 0").contains("Alice closes Bounty List"));
	}

	@Test
	public void helpListsOnlyWhatTheSenderMayUse() throws Exception {
		start("Vault");
		// Alice holds only bountyhunter.list, so help must leave out the multiplier and cfg
		// entries.
		String help = run("join Alice bountyhunter.list", "Alice /bounty help");
		assertTrue(help.contains("/bounty list"));
		assertFalse(help.contains("addmultiplier") || help.contains("/bounty cfg"));
	}

	@Test
	public void configChangesTakeEffectAtOnce() throws Exception {
		start("Vault");
		run("join Alice bountyhunter.setbounty", "join Bob", "give Alice 100");
		// Each line checks one answer. The minimum of 50 applies at once to the next bounty of 20.
		// "maybe" is no boolean, and autoset has no key foo.
		String answers = run("/bounty cfg bounty minamount 50", "Alice /bounty Bob 20", "/bounty cfg faction preventautoset false",
				"/bounty cfg bounty drophead maybe", "/bounty cfg bounty autoset foo 1");
		assertTrue(answers.contains("The smallest bounty is 50"));
		assertTrue(answers.contains("Illegal argument"));
		assertTrue(answers.contains("This path doesn't exist"));
		// preventautoset false must be accepted and written back to config.yml.
		assertFalse(answers.contains("Unable to change"));
		assertTrue(read("config.yml").contains("preventAutoset: false"));
	}

	@Test
	public void killerCollectsTimesTheMultiplierAndDropsTheHead() throws Exception {
		start("Vault");
		run("join Alice bountyhunter.setbounty", "join Bob", "join Carol vip", "give Alice 1000");
		// vip:x has no numeric multiplier and vip has no colon, so only vip:2 may reach
		// permissions.yml.
		String added = run("/bounty addmultiplier vip:2", "/bounty addmultiplier vip:x", "/bounty addmultiplier vip");
		assertTrue(added.contains("The permission vip:2 was successfully added"));
		assertTrue(added.contains("Failed to add permission") && added.contains("Wrong usage"));
		assertTrue(read("permissions.yml").contains("vip:2") && !read("permissions.yml").contains("vip:x"));

		run("Alice /bounty Bob 100");
		// A death without a killer pays nothing and drops no head.
		assertTrue(run("die Bob").contains("Bob died and dropped []"));
		String death = run("die Bob Carol", "balance Carol", "/bounty list");
		// Carol holds vip, so Bob's 100 doubles to 200 for her. The claim is broadcast, Bob's head
		// drops and his file is removed.
		assertTrue(death.contains("to Carol: You collected 200.0 for killing Bob"));
		assertTrue(death.contains("to Alice: Carol killed Bob and collected 200.0"));
		assertTrue(death.contains("Bob died and dropped [SKULL_ITEM:3 of Bob \"Bob\"]"));
		assertTrue(death.contains("Carol has 200.0") && death.contains("There is no bounty"));
		assertFalse(data("players/" + uuid("Bob") + ".yml").exists());

		run("/bounty cfg bounty drophead false", "Alice /bounty Bob 100");
		// With drophead off, no head is added to the drops.
		assertTrue(run("die Bob Carol").contains("Bob died and dropped []"));
	}

	@Test
	public void autosetPutsAServerBountyOnTheKiller() throws Exception {
		start("Vault");
		run("join Alice", "join Carol", "/bounty cfg bounty autoset enabled true");
		// Autoset gives Carol a server bounty of 100, and her file has no owner key. A second kill
		// adds nothing while allowMultiple is false. Once it is true, the next kill adds 100, for
		// 200 in all.
		assertTrue(run("die Alice Carol").contains("The server put a bounty of 100 on Carol"));
		assertEquals("name: Carol\nuid: " + uuid("Carol") + "\nbountyamount: 100.0\n", read("players/" + uuid("Carol") + ".yml"));
		assertFalse(run("die Alice Carol").contains("The server put"));
		setConfig("allowMultiple: false", "allowMultiple: true");
		assertTrue(run("die Alice Carol").contains("The server put a bounty of 100 on Carol"));
		assertTrue(read("players/" + uuid("Carol") + ".yml").contains("bountyamount: 200.0"));
	}

	@Test
	public void factionsStopBountiesClaimsAndAutosetWithinOneFaction() throws Exception {
		start("Vault", "Factions");
		run("join Fay bountyhunter.setbounty", "join Finn", "give Fay 500", "faction Fay Red", "faction Finn Red",
				"/bounty cfg bounty autoset enabled true");
		// A shared faction blocks setting the bounty, so Finn leaves Red only long enough to
		// receive one. Killing him while both are in Red claims nothing and puts no autoset on
		// Fay. Her 500 stays at 400 after paying for the bounty.
		assertTrue(run("Fay /bounty Finn 100").contains("This player is in your faction"));
		run("faction Finn none", "Fay /bounty Finn 100", "faction Finn Red");
		String death = run("die Finn Fay", "balance Fay");
		assertFalse(death.contains("collected") || death.contains("The server put"));
		assertTrue(death.contains("Fay has 400.0"));
		run("faction Fay none");
	}

	@Test
	public void joinAndQuitLoadAndDropTheBounty() throws Exception {
		start("Vault");
		run("join Alice bountyhunter.setbounty", "join Bob", "give Alice 100", "Alice /bounty Bob 100");
		// Quitting drops Bob from the list while his file stays, and joining brings him back. With
		// both messages turned off, the bounty still returns, only without a broadcast.
		String quit = run("quit Bob", "/bounty list");
		assertTrue(quit.contains("to Alice: Bob left with a bounty of 100.0") && quit.contains("There is no bounty"));
		assertTrue(run("join Bob", "/bounty list").contains("to Alice: Bob joined with a bounty of 100.0\n"));
		setConfig("onJoin: true", "onJoin: false");
		setConfig("onLeave: true", "onLeave: false");
		String silent = run("quit Bob", "join Bob", "/bounty list");
		assertFalse(silent.contains("with a bounty"));
		assertTrue(silent.contains("Wanted: Bob,"));
	}

	@Test
	public void adminDeletesOneBountyOrResetsAll() throws Exception {
		start("Vault");
		run("join Alice bountyhunter.setbounty", "join Bob", "join Dave", "give Alice 1000", "Alice /bounty Bob 100",
				"Alice /bounty Dave 100", "quit Dave");
		// Alice lacks both admin permissions, so neither command runs and Dave's file stays.
		assertTrue(run("Alice /deletebounty Dave", "Alice /resetbountydb").contains("to Alice: You do not have the permission"));
		assertTrue(data("players/" + uuid("Dave") + ".yml").exists());
		// Offline Dave is deleted from his file. Eve has no file and gets the no-bounty message.
		// Leaving out the name gives Missing argument.
		String deleted = run("/deletebounty Dave", "/deletebounty Eve", "/deletebounty");
		assertTrue(deleted.contains("The bounty on Dave was deleted") && deleted.contains("to Bob: The bounty on Dave has been removed"));
		assertTrue(deleted.contains("Eve has no bounty") && deleted.contains("Missing argument"));
		assertFalse(data("players/" + uuid("Dave") + ".yml").exists());

		String reset = run("/resetbountydb", "/bounty list");
		assertTrue(reset.contains("Every bounty was deleted") && reset.contains("to Bob: All bounties have been reset"));
		assertTrue(reset.contains("There is no bounty"));
		// The reset deletes the files but keeps the players folder, so list() returns an empty
		// array rather than null.
		assertEquals(0, data("players").list().length);
	}
}
