package app.billing

/** How the contract screen classifies the account's contracts once they are loaded. */
enum class ContractType {
    NoContract,
    EbuContract,
    SingleContract,
    MultiContract,
}
