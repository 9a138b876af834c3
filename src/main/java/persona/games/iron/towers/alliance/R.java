package persona.games.iron.towers.alliance;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int icon = 2131231225;
        public static int icon64 = 2131231226;
        public static int ouya_icon = 2131231372;
    }
    public static final class raw {
        private raw() {}
        public static int cas_settings34e = 2131755010;
    }
    public static final class string {
        private string() {}
        public static int firebase_database_url = 2131820759;
        public static int gcm_defaultSenderId = 2131820760;
        public static int google_api_key = 2131820761;
        public static int google_app_id = 2131820762;
        public static int google_crash_reporting_api_key = 2131820763;
        public static int google_storage_bucket = 2131820764;
        public static int project_id = 2131820923;
    }
    public static final class xml {
        private xml() {}
        public static int network_security_config = 2132017157;
    }
}
