/*
 * Declares how to generate one UUID string, or an array of them for a given count.
 */
package com.zalroren.base.keyGen;

public interface ResUUIDGen {
   String uuidgen();

   String[] uuidgen(int productCount);


}
