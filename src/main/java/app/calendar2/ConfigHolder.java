package app.calendar2;

/**
 * Abstract base class for entries that hold a {@link LayoutType}.
 */
public abstract class ConfigHolder {

    public final LayoutType config;

    /**
     * Set once here; subclasses can read config but never reassign it.
     */
    public ConfigHolder(LayoutType config) {
        this.config = config;
    }
}
