/*
 * Wraps a native library named JetInitHeap behind one Java object: a constructor loads the library
 * once, and nearly every method is a native call that returns a long handle, a boolean, a string,
 * an array or an enum. A static flag allows only one successful construction per class loader, so
 * the chosen constructor must run before any native method is used. A few Java wrappers turn
 * native results into friendlier values: -1 becomes false or null, and a null enum becomes ERROR.
 * The inner result classes have private constructors that the Java code here never calls, so the
 * native methods returning arrays of them are their only producers.
 */
package com.raltetor.jeda.comps;

import java.io.File;

public class JetInitHeap {

    public static final String 	JEDA_ERROR_NOLIB = "Problem loading MGLS runtime";
    /**
     * Separate from the MGLS_STAT_MAXUSERS and MGLS_maxusers enum constants, whose ordinals are
     * unrelated to this -4.
     */
    public static final int	MGLS_MAXUSERS = -4;
    /**
     * MGLS_LINGER_OFF (0) lies below MGLS_LINGER_MIN (1), so switching linger off is a distinct
     * setting outside the MIN–MAX range, and MAX is Integer.MAX_VALUE - 1.
     */
    public static final int	MGLS_LINGER_OFF = 0;
    public static final int	MGLS_LINGER_RECOMMENDED = 3;
    public static final int	MGLS_LINGER_MIN = 1;
    public static final int	MGLS_LINGER_MAX = 2147483646;
    /**
     * For both checks and retries, each default (180) sits inside its 30–3600 range.
     */
    public static final int	MGLS_CHECK_MIN_INTERVAL = 30;
    public static final int	MGLS_CHECK_DEFAULT_INTERVAL = 180;
    public static final int	MGLS_CHECK_MAX_INTERVAL = 3600;
    public static final int	MGLS_RETRY_MIN_INTERVAL = 30;
    public static final int	MGLS_RETRY_DEFAULT_INTERVAL = 180;
    public static final int	MGLS_RETRY_MAX_INTERVAL = 3600;
    public static final int	MGLS_RETRY_CNT_MIN = 1;
    /**
     * The default retry count equals the maximum, so the default already uses the whole range.
     */
    public static final int	MGLS_RETRY_CNT_DEFAULT = 20;
    public static final int	MGLS_RETRY_CNT_MAX = 20;
    /**
     * Three distinct int codes, 1, 0 and -1, declared next to heapReread's int result.
     */
    public static final int     REREAD_UNRESPONSIVE = 1;
    public static final int     REREAD_OK = 0;
    public static final int     REREAD_ERR = -1;
    public static final int 	MGLS_COUNT_DEFAULT = 0;
    public static final int 	MGLS_MAX_TIMEOUT_DEFAULT = 900;


    /**
     * Declaration order matters: getHeapType and Mgls_licinfo map a native int to a constant by
     * ordinal, so 0 is MGLS_FLOATING and 2 is MGLS_NODELOCKED_UNCOUNTED, and reordering would
     * change every mapping.
     */
    public enum Mgls_lictype {
	MGLS_FLOATING,
	MGLS_NODELOCKED_COUNTED,
	MGLS_NODELOCKED_UNCOUNTED
    };

    /**
     * Same names as Mgls_check but in a different order: AVAILABLE is ordinal 0 here and 1 in
     * Mgls_check, so ordinals of the two types must not be mixed.
     */
    public enum Mgls_exists {
	AVAILABLE,
	UNAVAILABLE,
	ERROR
    };

    public enum Mgls_exact_quantity_type {
	/* constants for initHeapExactQuantity and initQueueExactQuantity calls */

	MGLS_EXACT_QUANTITY_BEHAVIOR
    };

    public enum Mgls_realloc_type {
	/* constants for reallocHeap and reallocQueue calls */

	MGLS_REALLOC_BEHAVIOR
    };

    public enum Reread_action {
	/* constants for reread heap call */

	RESET_UNRESPONSIVE,
	RESET_ALL
     };

    public enum Mgls_server_validation_type {
	/* constants for heapServers call */

	MGLS_CHECK_EXISTS,
	MGLS_CHECK_VALID
    };
 
    public enum Mgls_feature_match_type {
	/* constants for heapServers and heapUsers calls */

	MGLS_MATCH_EXACT,
	MGLS_MATCH_ANY
    };

    public enum Mgls_queue {
	/* constants for setHeapQueue call */

	MGLS_STAT_MAXUSERS,
	MGLS_QUEUE_DEFAULT,
	MGLS_QUEUE_NOT
    };


    public enum Mgls_check {
	/* constants for checkInuse calls */

	UNAVAILABLE,
	AVAILABLE,
	INUSE
    };

    public enum Mgls_consumption_types {
	/* constants for setOptimizeConsumption calls */

	MGLS_OPTIMIZE_DEFAULT,
        MGLS_REPLACE_ATOMIC
    };
    
    public enum Mode_child_heap_exit {
	/* constants for childHeapExit call */

	MGLS_DMTCP
    };


    /**
     * Returned directly as an enum by getHeapErrno with no Java-side mapping; blank lines group
     * related codes, and MGLS_OK comes last.
     */
    public enum Mgls_errno {
	/* constants for getHeapErrno call */

	MGLS_problem_starting_child,
	MGLS_no_mgls_home,
	MGLS_no_falconfw_license,
	MGLS_pkginfofile_corrupt,
	MGLS_svr_comm_failure,
	MGLS_license_file_problem,
	MGLS_unknown_attribute,
	MGLS_error_in_set_lou,
	MGLS_pkginfofile_not_found,
	MGLS_problem_locating_runtime,
	MGLS_malloc_failure,
	MGLS_persistent_lic_problem,
	MGLS_license_request_failed,
	MGLS_invalid_license_version,
	MGLS_subversion_detected,
	MGLS_somesort_of_failure,

	MGLS_comm_failure,
	MGLS_flexlm_failure,
	MGLS_no_license_source,
	MGLS_no_license_at_server,
	MGLS_invalid_hostid,
	MGLS_license_info_error,
	MGLS_flexlm_server_too_old,

	MGLS_maxusers,
	MGLS_some_ok,
	MGLS_free_bad_transids,
	MGLS_license_excluded,

	MGLS_waiting_in_queue,
	MGLS_checking_queue_status,

	MGLS_reconnect_in_progress,
	MGLS_reconnect_done,
	MGLS_waiting_for_response,

	MGLS_no_atomic_optimization,
	MGLS_atomic_optimization,
	MGLS_trans_id_not_found,
	MGLS_exp_warning_msg,
	MGLS_attr_out_of_range,
	MGLS_queue_not_requested,

	MGLS_lost_license,
	MGLS_lost_connection,
	MGLS_somesort_of_warning,

	MGLS_wont_override_env,
	MGLS_checkin_warning,
	MGLS_flexlm_warning,
	MGLS_unknown_license_name,
	MGLS_unknown_license_id,
	MGLS_invalid_version_num,
	MGLS_lost_asynch,

	MGLS_value_out_of_range,
	MGLS_values_out_of_range,
	MGLS_quantity_exceeds_checkedout,
	MGLS_lost_features_at_freeq,
	MGLS_all_checked_in,
	MGLS_not_atomic_id,
	MGLS_invalid_path,

	MGLS_wrong_trans_id_type,
	MGLS_UNKNOWN_ERROR,
	MGLS_OK
    };



    /**
     * Non-static inner class, so each instance holds a reference to the JetInitHeap object it was
     * created for.
     */
    public class MglsLostFeatures {
	public String granted_feature;
	public String queuing_request;
	public String server;
	public boolean dongle_lost;
	public int retry_count;
	public long duration;
	public boolean lost_while_queuing;

	/**
	 * Each string argument is copied with new String, so a null feature, request or server_name
	 * throws NullPointerException.
	 */
	private MglsLostFeatures (String feature, String request, String server_name, boolean dongle_lost, int retry_count, long duration, boolean lost_while_queuing) {
	    this.granted_feature = new String(feature);
	    this.queuing_request = new String(request);
	    this.server = new String(server_name);
	    this.dongle_lost = dongle_lost;
	    this.retry_count = retry_count;
	    this.duration = duration;
	    this.lost_while_queuing = lost_while_queuing;
	}
    }

    public class Mgls_FLEX_err {
	public int flex_stat;
	public String req_feat;
	public String act_feat;
	public String server;
	public String flex_err;
	
	/**
	 * Only actual_feature may be null and stays null; a null requested_feature, server_name or
	 * error_text throws NullPointerException.
	 */
	private Mgls_FLEX_err (String requested_feature, String actual_feature, int flex_stat, String server_name, String error_text) {
	    this.req_feat = new String(requested_feature);
	    this.act_feat = (actual_feature == null ? null : new String(actual_feature));
	    this.flex_stat = flex_stat;
	    this.server = new String(server_name);
	    this.flex_err = new String(error_text);
	}
    }

    public class Mgls_licinfo {
	public String feature_name;
	public Mgls_lictype license_type;
	public int expiration_info;
	public String serial_number;
	public int count;
	public int granted_application_id;
	public String server_hostid;
	public int exact_access_year;
	public int exact_access_month;
	public String granted_location;

	/**
	 * Takes the license type as an int ordinal rather than as the enum and resolves it in the loop
	 * below.
	 */
	private Mgls_licinfo(String feature, int type_ordinal, int expiration_info, String serial, int count, int granted_application_id, String hostid, int exact_access_year, int exact_access_month, String location) {
	    this.feature_name = new String(feature);
	    // The loop has no break and no fallback, so an ordinal matching no constant, such as -1 or
	    // 3, leaves license_type null.
	    for (Mgls_lictype type : Mgls_lictype.values()) {
		if (type_ordinal == type.ordinal()) {
		    this.license_type = type;
		}
	    }
	    this.expiration_info = expiration_info;
	    this.serial_number = new String(serial);
	    this.count = count;
	    this.granted_application_id = granted_application_id;
	    this.server_hostid = new String(hostid);
	    this.exact_access_year = exact_access_year;
	    this.exact_access_month = exact_access_month;
	    this.granted_location = new String(location);
	}
    }

    public class Mgls_user_info {
	public String node;
	public String feature_name;
	public String user;
	public boolean in_queue;
	public boolean is_reserved;

	/**
	 * Like the other result holders, every string is copied, so none of the three names may be
	 * null.
	 */
	private Mgls_user_info (String node_name, String feature, String user_name, boolean in_queue, boolean is_reserved) {
	    this.node = new String(node_name);
	    this.feature_name = new String(feature);
	    this.user = new String(user_name);
	    this.in_queue = in_queue;
	    this.is_reserved = is_reserved;
	}

    }

  
	public class Mgls_server_info {
	    public String server;
	    public String feature_name;
	    public String environment_variable;

	    /**
	     * All three strings are copied, so a null server, feature or variable name throws
	     * NullPointerException.
	     */
	    private Mgls_server_info (String server_name, String feature, String env_var_name) {
		this.server = new String(server_name);
		this.feature_name = new String(feature);
		this.environment_variable = new String(env_var_name);
	    }

	}

    /**
     * Static and never reset, so once any constructor succeeds, every later construction throws
     * for the rest of the class loader's life.
     */
    private static boolean isInitialized = false;

    /**
     * For callers that have already loaded the library themselves; it only claims the singleton
     * flag.
     */
    protected JetInitHeap(boolean explicit) {
        // does not load the native library; the caller is responsible for that

        if (isInitialized)
        {
            throw new IllegalStateException("JetInitHeap must be a singleton");
        }

        isInitialized = true;
    }

    /**
     * Searches java.library.path for the platform's file name for JetInitHeap.
     */
    public JetInitHeap() {
        if (isInitialized)
        {
            throw new IllegalStateException("JetInitHeap must be a singleton");
        }

        System.loadLibrary("JetInitHeap");
        // Set only after loading succeeds: if loading throws UnsatisfiedLinkError, the flag stays
        // false and construction can be tried again.
        isInitialized = true;
    }

    public JetInitHeap(String library_dir) {
	if (isInitialized) {
	    throw new IllegalStateException("JetInitHeap must be a singleton");
	}

	// Adds the platform's prefix and suffix, for example libJetInitHeap.so on Linux or
	// JetInitHeap.dll on Windows.
	String lib_file_name = System.mapLibraryName("JetInitHeap");
	// System.load needs an absolute path, so a relative library_dir makes this throw
	// UnsatisfiedLinkError before the flag is set.
	System.load(library_dir + File.separator + lib_file_name);
	isInitialized = true;
    }


    private native static void init();

    /**
     * Returns a long; the methods below take that same long type in parameters named id, for
     * example releaseLicenses, whichHeap, initQueue and reallocHeap.
     */
    public native long initHeap(int mode, String display);

    public native long setDebugLogDir(String path);

    public native long initHeapAttrs(int mode, String feature, String path, int quantity);

    public native boolean checkHeap(int mode, String display);

    public native boolean checkHeapAttrs(int mode, String feature, String path);

    public native boolean heapConnectionOK();

    /**
     * No-argument overloads; the int-argument forms of these two setters are the Java wrappers
     * further down.
     */
    public native boolean setMultipleCounts();
    public native boolean setLicPerInvoke();

    public native boolean installHeapInterruptHandler();
    /**
     * Returns an int status that the public overload below turns into a boolean.
     */
    private native int cInstallHeapInterruptHandler(int sigint, int sigkill, int sigquit);
    public  boolean installHeapInterruptHandler(int sigint, int sigkill, int sigquit) {
	// Only -1 means failure; 0 and any other value, positive or negative, give true.
	if (-1 == this.cInstallHeapInterruptHandler(sigint, sigkill, sigquit)) {
	    return false;
	} else {
	    return true;
	}
    }

    public native boolean setBatchMode();

    public native boolean setNoErrMsgMode();

    public native boolean releaseLicenses(long id);

    public native String getLasterror();

    public native boolean setLibPath(String path);

    public native boolean setPkginfoPath(String path);

    public native boolean setHeapPath(String path);

    public native String getHeapPath();

    public native int getHeapExpiration();

    private native int cGetHeapType();
    /**
     * Turns the native int into Mgls_lictype by ordinal: 1 gives MGLS_NODELOCKED_COUNTED, while -1
     * or an out-of-range value such as 7 gives null, so callers must check for null.
     */
    public Mgls_lictype getHeapType() {
	int type_ordinal = this.cGetHeapType();
	if (-1 == type_ordinal)
	    return null;

	for (Mgls_lictype type : Mgls_lictype.values()) {
	    if (type_ordinal == type.ordinal()) {
		return type;
	    }
	}
	return null;
    }

    public native String getHeapName(int mode);

    public native String getHeapDisplay();

    public native long initQueue(long id, int mode, String display);

    public native long initQueueAttrs(long id, int mode, String feature, String path, int quantity);

    public native boolean setPollingException(int license_id, int quantity );

    public native MglsLostFeatures[] heapLost();

    public native boolean setHeapControlDefault();

    public native boolean setHeapControlExplicit();

    public native int[] heapCandidates(int mode);

    public native boolean cleanHeap();

    private native Mgls_exists cExistsHeap(int mode);
    /**
     * Callers never see null here: a null result from the native side becomes Mgls_exists.ERROR,
     * so ERROR covers both a reported error and a missing status.
     */
    public Mgls_exists existsHeap(int mode) {
	Mgls_exists status = this.cExistsHeap(mode);
	if (null == status) {
	    return Mgls_exists.ERROR;
	} else {
	    return status;
	}
    }

    public native int whichHeap(long id);

    public native int[] containsHeap(int mode);

    public native int[] listHeap();

    public native int[] memberHeap(int mode);

    public native Mgls_FLEX_err[] ferrsHeap();

    public native long initQuantityHeap(int mode, String display, int quantity);

    public native boolean releaseQuantity(long id, int quantity);

    public native long countHeap(int mode, String display, long count);

    public native Mgls_licinfo[] infoHeap();

    public native boolean logHeap(long id, String attribute);

    public native long initHeapExactQuantity(int mode, String serial_number, int quantity, String location, Mgls_exact_quantity_type exact_quantity_type);

    public native long initQueueExactQuantity(long previous_id, int reserved_mode, String serial_number, int quantity, String location, Mgls_exact_quantity_type exact_quantity_type);

    public native long reallocHeap(long id, int quantity, Mgls_realloc_type realloc_type);

    public native long reallocQueue(long id, int quantity, Mgls_realloc_type realloc_type);

    public native Mgls_server_info[] heapServers(int mode, String feature, Mgls_server_validation_type validation, Mgls_feature_match_type match);

    public native Mgls_user_info[] heapUsers(long id, Mgls_feature_match_type match);

    public native boolean setHeapQueue(Mgls_queue queue);

    public native long getFeatureTimeoutHeap(long id);

    public native long getHeapMaxTimeout();

    private native boolean cSetMultipleCounts(int set);
    /**
     * Forwards the int unchanged; the no-argument setMultipleCounts is a separate native overload.
     */
    public boolean setMultipleCounts(int set) {
	return this.cSetMultipleCounts(set);
    }

    public native boolean getMultipleCounts();

    public native Mgls_check checkInuseHeap(int mode, String feature);

    public native Mgls_check checkInuseHeapAttrs(int mode, String feature, String server);


    private native boolean cSetLicPerInvoke(int set);
    /**
     * Forwards unchanged to the native side, just like setMultipleCounts(int).
     */
    public boolean setLicPerInvoke(int set) {
	return this.cSetLicPerInvoke(set);
    }

    public native boolean getLicPerInvoke();

    public native boolean setHeapErrMsgPrefix(String path);

    public native String getHeapErrMsgPrefix();

    public native boolean setHeapEnvIncludeLicenses(String path);

    public native String getHeapEnvIncludeLicenses();

    public native boolean setHeapEnvExcludeLicenses(String path);

    public native String getHeapEnvExcludeLicenses();

    public native String getPkginfoPath();

    public native Mgls_errno getHeapErrno();

    public native int getHeapPid(String location);

    public native boolean setHeapVfork();

    public native boolean getHeapVfork();

    public native boolean setHeapLicenseSearch();

    public native boolean getHeapLicenseSearch();

    public native boolean setHeapSkipAlternates(long id);

    public native boolean getHeapSkipAlternates();


    /**
     * Returns a raw int rather than an enum, unlike most status calls in this class.
     */
    public native int heapReread(Reread_action action);

    public native boolean setOptimizeConsumption(Mgls_consumption_types type);
    
    public native Mgls_consumption_types getOptimizeConsumption();

    /**
     * Mode_child_heap_exit has a single constant, MGLS_DMTCP, so it is the only non-null mode a
     * caller can pass.
     */
    public native long childHeapExit (Mode_child_heap_exit mode);

}
