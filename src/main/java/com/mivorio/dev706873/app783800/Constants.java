/*
 * Empty final class that declares no fields or methods, so it provides nothing.
 */
package com.mivorio.dev706873.app783800;

public final class Constants {
}
