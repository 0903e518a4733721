// Part of the backend stand-in: the list of its services.
package com.priretix.backend;

/**
 * Registers every service's pages and methods on the backend.
 */
class Services {
    static void registerAll(Backend backend) {
        new LocationService(backend);
        new WifiService(backend);
        new AuthNetService(backend);
        new TaskService(backend);
        new TanmuService(backend, new MineService(backend));
        new ShakeService(backend);
    }
}
