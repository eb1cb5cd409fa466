/*
 * Groups six package name strings, none defaulted, so each must be supplied.
 */
package com.privivik.app.network.response

data class PackagesData(
    var packageName: String,
    var packageName1: String,
    var packageName2: String,
    var packageName3: String,
    var packageName4: String,
    var packageName5: String
)
