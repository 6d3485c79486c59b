// Stand-in for the Acp runtime-permission library (com.mylhyl:acp), not served by any registry:
// what to ask for, and the texts shown to the user.
package com.mylhyl.acp;

public class AcpOptions {
    final String[] permissions;
    final String deniedMessage;
    final String rationalMessage;

    private AcpOptions(Builder builder) {
        permissions = builder.permissions;
        deniedMessage = builder.deniedMessage;
        rationalMessage = builder.rationalMessage;
    }

    public static class Builder {
        private String[] permissions = new String[0];
        private String deniedMessage;
        private String rationalMessage;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setRationalMessage(String rationalMessage) {
            this.rationalMessage = rationalMessage;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
