import com.zalroren.base.core.ResSystem;

/**
 * Starts the library from example.ini, reads a value and writes a note
 * to the system message log.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ResSystem.initializeFrom("example/example.ini");
		String greeting = ResSystem.getConfig().getProperty("Example", "Greeting");
		ResSystem.getLog().note("I", "EXAMPLE1", "Read greeting: " + greeting);
		System.out.println(greeting);
	}
}
