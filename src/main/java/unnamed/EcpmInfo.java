/*
 * Immutable value holding one shown ad's eCPM together with its adId, sourceId and snowflakeId,
 * read back through accessors named after the fields. No value is checked, so nulls and any eCPM
 * pass through as given.
 */
package unnamed;

/**
 * The eCPM information of a shown ad.
 */
public final class EcpmInfo {
    private final double ecpm;
    private final String adId;
    private final String sourceId;
    private final String snowflakeId;

    public EcpmInfo(double ecpm, String adId, String sourceId, String snowflakeId) {
        this.ecpm = ecpm;
        this.adId = adId;
        this.sourceId = sourceId;
        this.snowflakeId = snowflakeId;
    }

    public double ecpm() {
        return ecpm;
    }

    public String adId() {
        return adId;
    }

    public String sourceId() {
        return sourceId;
    }

    public String snowflakeId() {
        return snowflakeId;
    }
}
