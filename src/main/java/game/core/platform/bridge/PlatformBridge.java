package game.core.platform.bridge;

import game.platform.services.api.PlatformServices;

/**
 * Base of the platform-side bridges. It adds nothing to PlatformServices.
 */
public abstract class PlatformBridge extends PlatformServices {

}
