package io.dravoza.dna.utils;

public final class R {

    private R() {
        // No-op
    }

    public static final class id {

        public static final int activationChronometer = 2131296285;
        public static final int activationProgressLayout = 2131296286;
        public static final int cdnTextView = 2131296323;
        public static final int dnaTextView = 2131296350;
        public static final int offloadTextView = 2131296425;
        public static final int peerCountTextView = 2131296434;
        public static final int progressBar = 2131296438;
        public static final int statsLayout = 2131296510;
        public static final int dravoza_stats_view = 2131296512;
        public static final int uploadTextView = 2131296549;

        private id() {
            // No-op
        }
    }

    public static final class string {

        public static final int cdn = 2131623981;
        public static final int connection_count = 2131624002;
        public static final int dna = 2131624004;
        public static final int offload = 2131624034;
        public static final int upload = 2131624064;

        private string() {
            // No-op
        }
    }

    public static final class style {

        public static final int stats_text = 2131689879;

        private style() {
            // No-op
        }
    }

    public static final class layout {

        public static final int stats_view_element = 2131427413;

        private layout() {
            // No-op
        }
    }

    public static final class dimen {

        public static final int default_padding = 2131099763;

        private dimen() {
            // No-op
        }
    }
}
