package app.ads;

// Constant names are matched against the lower-cased ad order from the config.
public enum AdNetwork {

    /**
     * Renaming a constant changes the code the ad order must contain to select that network.
     */
    g,
    gs,
    f,
    fs,
    a,
    as,
    u;

}
