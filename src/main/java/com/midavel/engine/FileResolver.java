/*
 * Resolves a file handle to an internal or an external resource.
 */
package com.midavel.engine;

import com.midavel.ag.files.FileHandle;
import com.midavel.ag.resources.ExternalResource;
import com.midavel.ag.resources.InternalResource;

public interface FileResolver {

	InternalResource resolveInternal(FileHandle handle);

	ExternalResource resolveExternal(FileHandle handle);

}
