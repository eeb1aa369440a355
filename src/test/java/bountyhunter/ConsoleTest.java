package bountyhunter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import host.Console;

/**
 * Runs the plug-in in the host stand-in's console, in a fresh server folder, and reads what the
 * console prints.
 */
public abstract class ConsoleTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Console console;

	/** Starts the server with these host plug-ins and returns what the start printed. */
	protected String start(String... hostPlugins) throws Exception {
		// Output is cleared first, so only what the start printed is returned.
		out.reset();
		console = new Console(folder.getRoot(), new PrintStream(out, true, "UTF-8"), hostPlugins);
		return out.toString("UTF-8");
	}

	/** Runs typed lines and returns what they printed. */
	protected String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			if (!console.run(line))
				console = null;
		return out.toString("UTF-8");
	}

	protected File data(String path) {
		return new File(folder.getRoot(), "plugins/BountyHunter/" + path);
	}

	protected String read(String path) throws Exception {
		return new String(Files.readAllBytes(data(path).toPath()), StandardCharsets.UTF_8);
	}

	/** Edits config.yml by hand and reloads the plug-in. */
	protected void setConfig(String from, String to) throws Exception {
		// A from text that is not in the file leaves it unchanged. The reload then applies the
		// edit.
		Files.write(data("config.yml").toPath(), read("config.yml").replace(from, to).getBytes(StandardCharsets.UTF_8));
		run("reload");
	}

	protected static UUID uuid(String name) {
		// Builds the UUID the host gives an offline player of that name, so file names and rows
		// can be predicted.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void stop() throws Exception {
		if (console != null)
			run("stop");
	}
}
