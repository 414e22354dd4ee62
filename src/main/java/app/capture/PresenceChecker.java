/*
 * Takes the Profile in args[0] and asks Profile.resolve for an assurance type, with keys that sum
 * to 8. The result is neither stored nor returned, and presenceParity is the only static state
 * that changes.
 */
package app.capture;

import app.model.AssuranceType;

import app.model.Profile;

public final class PresenceChecker {
    public static int presenceCursor = 0;
    public static int presenceParity = 1;

    static {
        AssuranceType presence = AssuranceType.GENUINE_PRESENCE;
        presenceCursor = (presenceParity + 65) % 128;
    }

    public static void checkPresence(Object[] args) {
        Profile profile = (Profile) args[0];
        presenceParity = (presenceCursor + 119) % 128;
        AssuranceType assuranceType = (AssuranceType) Profile.resolve(new Object[]{profile}, 1564471469, -1564471461, System.identityHashCode(profile));
        presenceParity = (presenceCursor + 75) % 128;
    }
}
