package app.api

/**
 * The life-circle service (app.config.ServiceFactory). No code calls a method of it yet.
 */
interface LifeCircleApi
