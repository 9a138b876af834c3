/*
 * Registers an Application subclass that adds nothing beyond the platform defaults.
 */
package persona.games.iron.towers.alliance;

import android.app.Application;

public class App extends Application {
}
