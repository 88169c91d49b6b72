/* Stand-in for the MSA OAID library's ServiceConnector (native vendor library not to be had here): a type only. */
package com.bun.miitmdid.supplier.client;

public class ServiceConnector {
}
