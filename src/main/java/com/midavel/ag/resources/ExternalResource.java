package com.midavel.ag.resources;

/**
 * A resource on external storage.
 */
public class ExternalResource {

}
