// Library code that the decompiler merged into AppUtils2: Google Mobile Ads helpers (caches, shingle hashing, browser resolver).
// Taken out of that class, which is built without it; kept here, out of the build, as the
// first commit had it (README: "Out of the build").

// ---- first commit, app/util/AppUtils2.java lines 252-337
	 * Assuming words = [ "I", "am", "Sam" ], this method returns "am Sam" if start=1
	 * and count=2
	 */
	public static String buildShingle(String[] words, int startIndex, int count) {
		String[] shinglivars = words;
		int endIndex = startIndex + count;
		// Returns "" when startIndex + count runs past the array.
		if (shinglivars.length < endIndex) {
			AdsLog.error("Unable to construct shingle");
			return "";
		}

		StringBuilder sb = new StringBuilder();
		for (int i = startIndex; i < endIndex - 1; i++) {
			sb.append(shinglivars[i]);
			sb.append(' ');
		}
		sb.append(shinglivars[endIndex - 1]);
		return sb.toString();
	}

	public static final ResolveInfo resolveDefaultActivity(Intent intent, ArrayList<ResolveInfo> arrayList, Context context) {
		ResolveInfo defaultInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null) {
				return null;
			}
			// 65536 is PackageManager.MATCH_DEFAULT_ONLY. The resolved activity counts as default
			// only if it also appears among the queried matches. Otherwise the method returns
			// null, as it does on any error.
			List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 65536);
			ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 65536);
			if (!(queryIntentActivities == null || resolveActivity == null)) {
				for (int i = 0; i < queryIntentActivities.size(); i++) {
					if (resolveActivity.activityInfo.name.equals(queryIntentActivities.get(i).activityInfo.name)) {
						defaultInfo = resolveActivity;
						break;
					}
				}
			}
			arrayList.addAll(queryIntentActivities);
		} catch (Throwable t) {
			AdsServices.instance.exceptionReporter.report("OpenSystemBrowserHandler.getDefaultBrowserResolverForIntent",
					t);
		}
		return defaultInfo;
	}

	/**
	 * Keeps at most k entries. The queue head is the entry evicted when the queue overflows, and a
	 * candidate the head outranks is dropped while the queue is full.
	 */
	public static void offerTopK(int k, long hash, String rowid, int collision, PriorityQueue<db> topK) {
		db obj = new db(collision, hash, rowid);
		if (topK.size() == k
				&& (topK.peek().c > collision || topK.peek().a > hash)) {
			return;
		}
		if (topK.contains(obj)) {
			return;
		}
		topK.add(obj);
		if (topK.size() > k) {
			topK.poll();
		}
	}

	/**
	 * Polynomial hash over the first numHashes words with base 16785407, reduced mod MODULUS at
	 * every step. numHashes must not exceed shingles.length.
	 */
	public static long hashShingle(String[] shingles, int numHashes) {
		// Shifting by 2147483647 before the remainder keeps int-range negative word hashes
		// non-negative.
		long shingle = (AppUtils.hashWord(shingles[0]) + 2147483647L) % MODULUS;
		for (int i = 1; i < numHashes; i++) {
			long k = (AppUtils.hashWord(
					shingles[i])
					+ 2147483647L) % MODULUS;
			shingle = (k + shingle * 16785407L % MODULUS) % MODULUS;
		}
		return shingle;
	}

	/**
