// Stand-in for the AdsMogo ad SDK's ad-slot settings, which no registry serves: holds nothing.
package com.adsmogo.model.obj;

public class Ration {
}
