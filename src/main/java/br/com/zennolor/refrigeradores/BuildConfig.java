package br.com.zennolor.refrigeradores;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
