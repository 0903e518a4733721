// Part of the backend stand-in: not written yet.
package com.priretix.backend;

/**
 * Not written yet.
 */
class AuthNetService {
    AuthNetService(Backend backend) {
    }
}
