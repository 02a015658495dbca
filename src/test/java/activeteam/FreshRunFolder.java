package activeteam;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives each test class (each runs in its own JVM) the shipped resources and an empty home
 * folder, so that no test sees what another one saved.
 */
public class FreshRunFolder extends RunListener {
  @Override
  public void testRunStarted(final Description description) throws IOException {
    // Resolved against the working directory.
    Path res = Paths.get("Resources");
    delete(res);
    // The whole folder named by user.home is removed, with everything in it.
    delete(Paths.get(System.getProperty("user.home")));
    Path shipped = Paths.get(System.getProperty("pt.source"), "Resources");
    try (Stream<Path> all = Files.walk(shipped)) {
      // The walk yields parents before children, so each folder is created (copied empty) before
      // its files.
      for (Path p : (Iterable<Path>) all::iterator) {
        // The first path walked is shipped itself; it relativizes to an empty path, so Resources
        // itself is created.
        Files.copy(p, res.resolve(shipped.relativize(p).toString()));
      }
    }
  }

  private static void delete(final Path dir) throws IOException {
    if (Files.exists(dir)) {
      try (Stream<Path> all = Files.walk(dir)) {
        // Reverse order puts children before their parents, so each folder is empty by the time it
        // is deleted.
        for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator) {
          Files.delete(p);
        }
      }
    }
  }
}
