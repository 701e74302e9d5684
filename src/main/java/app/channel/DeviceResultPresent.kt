/*
 * Makes the abstract DeviceResultPresenter instantiable, adding no behaviour.
 */
package app.channel

class DeviceResultPresent : DeviceResultPresenter()
