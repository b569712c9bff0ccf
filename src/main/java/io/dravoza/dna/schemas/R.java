package io.dravoza.dna.schemas;

public final class R {

    private R() {
        // No-op
    }

}
