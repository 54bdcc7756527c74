package com.midavel.ag.resources;

/**
 * A resource inside the application's assets.
 */
public class InternalResource {

}
