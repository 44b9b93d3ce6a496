/*
 * Only the id step is overridden; the screen, dialogs and game start are all inherited.
 */
package pt.norrilor.jogomafra;

/**
 * Team picker of the trail route: the screen and teams of Equipasjardim, handing MainActivity the
 * single-letter stage ids A to F where Equipasjardim hands AA to FF.
 */
public class Equipas extends Equipasjardim {

    @Override
    String stageId(String teamId) {
        // Drops the first character, so "FF" gives "F".
        return teamId.substring(1);
    }
}
