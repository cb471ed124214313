package com.dalrivan.threedsecure.sdk.android.emvco;

import java.io.Serializable;

/**
 * A security warning that getWarnings may list; this SDK raises none.
 */
public class Warning implements Serializable {

	private static final long serialVersionUID = -2357719524873025917L;
}
