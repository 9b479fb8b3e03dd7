// Stands in for AndroidAutoSize's AutoSizeConfig (not served): keeps the settings it is given; no density is rewritten.
package me.jessyan.autosize;

import android.app.Application;

import me.jessyan.autosize.unit.UnitsManager;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private volatile Application application;
    private volatile boolean excludeFontScale;
    private volatile boolean useDeviceSize = true;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the application, unlike AndroidAutoSize, whose init also reads the design size
     * from manifest meta-data and registers activity lifecycle callbacks.
     */
    void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }
}
