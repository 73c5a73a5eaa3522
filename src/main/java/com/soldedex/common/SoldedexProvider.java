/*
 * Subclasses FileProvider without change, giving the app its own file-sharing provider class.
 */
package com.soldedex.common;

import androidx.core.content.FileProvider;

public class SoldedexProvider extends FileProvider {
}
