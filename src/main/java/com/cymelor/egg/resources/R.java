package com.cymelor.egg.resources;

public final class R {
    private R() {}

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f0e0001;
    }

    public static final class string {
        private string() {}

        public static final int app_channel = 0x7f0b0028;
    }

    public static final class drawable {
        private drawable() {}

        public static final int chickens = 0x7f06005b;
        public static final int csj = 0x7f06005c;

        public static final int ic_launcher = 0x7f06009c;
    }
}
