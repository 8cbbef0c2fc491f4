package com.tencent.rqd;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_launcher = 2131230954;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689546;
        public static final int strNetworkTipsCancelBtn = 2131689873;
        public static final int strNetworkTipsConfirmBtn = 2131689874;
        public static final int strNetworkTipsMessage = 2131689875;
        public static final int strNetworkTipsTitle = 2131689876;
        public static final int strNotificationClickToContinue = 2131689877;
        public static final int strNotificationClickToInstall = 2131689878;
        public static final int strNotificationClickToRetry = 2131689879;
        public static final int strNotificationClickToView = 2131689880;
        public static final int strNotificationDownloadError = 2131689881;
        public static final int strNotificationDownloadSucc = 2131689882;
        public static final int strNotificationDownloading = 2131689883;
        public static final int strNotificationHaveNewVersion = 2131689884;
        public static final int strToastCheckUpgradeError = 2131689885;
        public static final int strToastCheckingUpgrade = 2131689886;
        public static final int strToastYourAreTheLatestVersion = 2131689887;
        public static final int strUpgradeDialogCancelBtn = 2131689888;
        public static final int strUpgradeDialogContinueBtn = 2131689889;
        public static final int strUpgradeDialogFeatureLabel = 2131689890;
        public static final int strUpgradeDialogFileSizeLabel = 2131689891;
        public static final int strUpgradeDialogInstallBtn = 2131689892;
        public static final int strUpgradeDialogRetryBtn = 2131689893;
        public static final int strUpgradeDialogUpdateTimeLabel = 2131689894;
        public static final int strUpgradeDialogUpgradeBtn = 2131689895;
        public static final int strUpgradeDialogVersionLabel = 2131689896;

        private string() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2131886083;

        private xml() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131755015;
        public static final int AppTheme = 2131755016;

        private style() {
        }
    }
}
