/*
 * Checks the database storage paths by reading rows straight from the table as well as the console
 * output. Before each test, the server starts with Vault and switches to database storage. The
 * table is emptied and given one bounty of 100 on Bob, owned by Alice.
 */
package bountyhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

/**
 * The database paths, against the MariaDB on localhost that config.yml names.
 */
public class DatabaseTest extends ConsoleTest {

	@Before
	public void useDatabase() throws Exception {
		start("Vault");
		// Switching storage before /resetbountydb makes the reset clear the table, so rows from an
		// earlier run cannot leak into the checks.
		run("join Alice bountyhunter.setbounty", "join Bob", "join Carol", "give Alice 1000", "/bounty cfg bounty database use true",
				"/resetbountydb", "Alice /bounty Bob 100");
	}

	/** The row of that player as "name uid bountyownerid bountyamount", or null. */
	private String row(String name) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/bountyhunter", "bountyhunter", "bountyhunter");
				PreparedStatement statement = con.prepareStatement("SELECT * FROM Bounty WHERE name = ?")) {
			statement.setString(1, name);
			ResultSet result = statement.executeQuery();
			// A null bountyownerid prints as "null" through the concatenation, which the autoset
			// row check expects.
			return result.next() ? result.getString(1) + " " + result.getString(2) + " " + result.getString(3) + " " + result.getDouble(4) : null;
		}
	}

	@Test
	public void savesAndLoadsAfterARestart() throws Exception {
		assertEquals("Bob " + uuid("Bob") + " " + uuid("Alice") + " 100.0", row("Bob"));
		run("stop");
		assertTrue(start("Vault").contains("Using database"));
		assertTrue(run("join Bob", "/bounty list").contains("Wanted: Bob,"));
	}

	@Test
	public void claimDeletesTheRowAndAutosetWritesOne() throws Exception {
		run("/bounty cfg bounty autoset enabled true");
		// Carol holds no multiplier, so she collects exactly 100. The claim deletes Bob's row, and
		// autoset writes a row for Carol with no owner.
		assertTrue(run("die Bob Carol").contains("to Carol: You collected 100.0 for killing Bob"));
		assertNull(row("Bob"));
		assertEquals("Carol " + uuid("Carol") + " null 100.0", row("Carol"));
	}

	@Test
	public void deleteAndResetEmptyTheTable() throws Exception {
		// Dave is offline, so /deletebounty must load his row before deleting it, and Bob's row
		// has to survive until the reset.
		run("join Dave", "Alice /bounty Dave 50", "quit Dave");
		assertTrue(run("/deletebounty Dave").contains("The bounty on Dave was deleted"));
		assertNull(row("Dave"));
		assertTrue(row("Bob") != null);
		assertTrue(run("/resetbountydb", "/bounty list").contains("There is no bounty"));
		assertNull(row("Bob"));
	}
}
