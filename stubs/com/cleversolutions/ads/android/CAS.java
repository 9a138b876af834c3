// Stand-in for the CAS ad SDK: builds the manager and reports completion at once.
package com.cleversolutions.ads.android;

import android.app.Activity;

import com.cleversolutions.ads.AdType;
import com.cleversolutions.ads.MediationManager;

import java.util.function.Consumer;

public class CAS {
	public static ManagerBuilder buildManager() {
		return new ManagerBuilder();
	}

	public static class InitialConfiguration {
		private MediationManager manager;

		public String getError() { return null; }

		public String getCountryCode() { return null; }

		public boolean isConsentRequired() { return false; }

		public MediationManager getManager() { return manager; }
	}

	public static class ManagerBuilder {
		private Consumer<InitialConfiguration> listener;
		private AdType[] adTypes;

		/**
		 * The id is ignored in this stub; CAS uses it to identify the app.
		 */
		public ManagerBuilder withCasId(String casId) { return this; }

		/**
		 * Ignored in this stub; in CAS, true makes it serve test ads.
		 */
		public ManagerBuilder withTestAdMode(boolean testAdMode) { return this; }

		public ManagerBuilder withCompletionListener(Consumer<InitialConfiguration> listener) {
			this.listener = listener;
			return this;
		}

		public ManagerBuilder withAdTypes(AdType... adTypes) {
			this.adTypes = adTypes;
			return this;
		}

		public MediationManager initialize(Activity activity) {
			InitialConfiguration config = new InitialConfiguration();
			config.manager = new MediationManager(adTypes);
			listener.accept(config);
			return config.manager;
		}
	}
}
